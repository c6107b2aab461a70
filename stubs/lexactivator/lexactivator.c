/*
 * Stand-in for the native licensing library libLexActivator.so, which this machine cannot have.
 * It is a licence service that always refuses: every activation, release and lease returns a
 * refusal status, whatever the key, host or port. No key, setting or date gets past it.
 * The Maven build compiles it with gcc into lib/lexactivator/<os.arch>/libLexActivator.so.
 *
 * Status codes (uk.co.weltevik.minerva.util.License reads the same numbers):
 * 0 done, 1 key refused, 2 no key activated, 3 lease refused, 4 no lease held.
 */

#define LIC_KEY_REFUSED 1
#define LIC_NOT_ACTIVATED 2
#define LIC_LEASE_REFUSED 3
#define LIC_NO_LEASE 4

/* Activates a licence key: refused, no key is valid here. */
int lic_activate_key(const char *key)
{
	(void) key;
	return LIC_KEY_REFUSED;
}

/* Releases the activated key: none is ever activated. */
int lic_release_key(void)
{
	return LIC_NOT_ACTIVATED;
}

/* Leases a floating licence from the server at host:port: refused. */
int lic_lease_floating(const char *host, const char *port)
{
	(void) host;
	(void) port;
	return LIC_LEASE_REFUSED;
}

/* Releases the leased floating licence: none is ever leased. */
int lic_release_floating(void)
{
	return LIC_NO_LEASE;
}
