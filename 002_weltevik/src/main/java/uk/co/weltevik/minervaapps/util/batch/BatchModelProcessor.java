/*
 * Walks every regular file under a root path, lets the operation decide which files are models,
 * runs the operation on each one and tallies the results into four counters. run starts the walk
 * with the constructor's path and then prints the counters as a summary. A processModel result
 * below 0 counts as failed, 0 as skipped and anything above 0 as processed. The silent flag
 * suppresses all console output, including the report of a failed walk. The counters are never
 * reset, so running the same instance twice adds to the earlier totals.
 */
package uk.co.weltevik.minervaapps.util.batch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Stream;

import uk.co.weltevik.minerva.model.Model;
import uk.co.weltevik.minerva.util.Environment;

/**
 * Processes models in a batch process by walking the files under a path.
 * 
 * Each model found is processed using the {@link BatchModelOperationI} given in
 * the constructor.
 */
public class BatchModelProcessor {
        
    /**
     * counter_all is incremented before processModel runs, so it equals the sum of the other three
     * only when every call returns normally.
     */
    private final AtomicInteger counter_all = new AtomicInteger(0);
    private final AtomicInteger counter_processed = new AtomicInteger(0);
    private final AtomicInteger counter_failed = new AtomicInteger(0);
    private final AtomicInteger counter_skipped = new AtomicInteger(0);
    
    private final BatchModelOperationI  bmo;
    private final String path;
    private boolean silent = false;
    
    
    public BatchModelProcessor (String path, BatchModelOperationI bmo) {
        this.path = path;
        this.bmo = bmo;
        // Sets the static suppression on Model at construction, before any model is loaded.
        Model.suppressMessages = "system";        
    }
    
    /**
     * Must be called before run to have any effect on output.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }
    
    public void run () {
        try {
            // An IOException from the walk ends the batch without the summary; counts gathered up
            // to that point are not reported.
            process_models_at_path(path);
        } catch (IOException ex) {
            if (!silent) {
                System.out.println("Batch failed:");
                ex.printStackTrace( Environment.err() );
            }
            return;
        }        
        if (!silent) {
            System.out.println("");
            System.out.println("Found suitable models:\t" 
                + counter_all.intValue()
                );
            System.out.println("Processed:\t" + counter_processed.intValue());
            System.out.println("Failed:\t" + counter_failed.intValue());
            System.out.println("Skipped:\t" + counter_skipped.intValue());
        }
    }
    
    public void process_models_at_path(String path) throws IOException {
        // Try-with-resources closes the walk stream, which holds open directory handles.
        try (Stream<Path> paths = Files.walk( Paths.get( path ) )) {
            paths.filter(file -> Files.isRegularFile( file ))  
                .forEach(new Consumer<Path> ()        
                    {
                        @Override
                        public void accept(Path t) {
                            // acceptModelPath gets the path as walked, which is relative if the
                            // root was relative, while processModel gets the absolute form.
                            if (!bmo.acceptModelPath( t.toString() )) {
                                return;
                            }
                            if (!silent) {
                                System.out.println("Found model file: " 
                                        + t.toAbsolutePath().toString())
                                    ;
                            }
                            counter_all.incrementAndGet();
                            int result = bmo.processModel( 
                                t.toAbsolutePath().toString()
                                );
                            // For example, a result of -1 counts as failed, 0 as skipped, and 1 or
                            // any larger value as processed.
                            if(result < 0 ) {
                                if (!silent) {
                                    System.out.println("Processing failed");
                                }
                                counter_failed.incrementAndGet();
                            } else if (result == 0 ) {
                                if (!silent) {
                                    System.out.println("Processing not required");
                                }
                                counter_skipped.incrementAndGet();
                            } else {                            
                                if (!silent) {
                                    System.out.println("Processing successful");
                                }
                                counter_processed.incrementAndGet();
                            }

                        }
                    } 
                );
        }
    }

}
