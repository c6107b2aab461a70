/*
 * Batch operation that sets a model's simulation entropy convergence tolerance to 0.01,
 * recalculates it and saves it back over the same file, for each file a BatchModelProcessor passes
 * in. acceptModelPath picks candidate files, and processModel reports the outcome as 1 when the
 * model was changed and saved, 0 when no change was needed and -1 when loading, calculating or
 * saving threw. main runs the processor over the folder given as the first argument, or over a
 * built-in default folder.
 */
package uk.co.weltevik.minervaapps.util.batch;

import java.io.File;

import uk.co.weltevik.minerva.model.MessagePassingLinkException;
import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.model.PropagationException;
import uk.co.weltevik.minerva.model.PropagationTerminatedException;
import uk.co.weltevik.minerva.model.extendedbn.ExtendedBNException;
import uk.co.weltevik.minerva.util.Environment;
import uk.co.weltevik.minerva.util.io.FileHandlingException;

/** 
 * Does a particular operation on a model, but multiple models
 * being handled throught the use of a {@link BatchModelProcessor}.
 */
public class BatchModelOperationSP implements BatchModelOperationI {

    @Override
    public boolean acceptModelPath(String path) {
        // A null path is rejected before the File is built, because new File(null) throws
        // NullPointerException.
        if (path == null) {
            return false;
        }
        File f = new File(path);
        // Check required conditions, file name end and existence:
        if (
            ! f.isDirectory() 
                &&
            f.exists() 
                &&
            f.getName().endsWith("ast")) {
            return true;
        }
        return false;
    }
    
    @Override
    public int processModel(String path) {
        // These two library models are always skipped
        if (path.endsWith("\\Discretized Tails\\Discretized tails.ast") 
            ||
            path.endsWith("\\Binomial Option\\Binomial Option.ast")) {
                 return 0;
        }
        
        try {
            Model model = Model.load(path);
            // checkMonitorsOpen and suppressMessages are static, so these settings affect every
            // Model in the process, not just this one.
            model.SimulationSettingWarningMessage = false;
            Model.checkMonitorsOpen = false;
            Model.suppressMessages = "system";  
            // A model already at exactly 0.01 returns 0 without calculating or saving, so running
            // the batch again leaves such files untouched.
            if (model.getSimulationEntropyConvergenceTolerance() == 0.01) {
                return 0;
            }
            model.setSimulationEntropyConvergenceTolerance(0.01);
            // calculate runs with the new tolerance before the save overwrites the original file
            // at path.
            model.calculate();
            model.saveWithGraphics(path);
            return 1;
        } catch (    FileHandlingException | ExtendedBNException | MessagePassingLinkException 
                ex) {
            ex.printStackTrace( Environment.err());
        } catch (PropagationException | PropagationTerminatedException ex) {
            ex.printStackTrace(Environment.err());
        }
        // Reached only after a caught exception; BatchModelProcessor counts this -1 as a failure.
        return -1;
    }
    
    public static void main (String[] args) {
        String path = "d:\\svn-weltevik-full\\trunk\\info\\project\\minerva\\master\\resources\\agenarisk\\Model Library\\";
        if (args.length != 0){
            path = args[0];
        }
        BatchModelProcessor bmp = new BatchModelProcessor(path , new BatchModelOperationSP());
        bmp.run();
    }

}
