// Stand-in for the services API's listener that takes both connection events.
package connection

import api.ConnectionCallbacks
import api.ConnectionFailedListener

interface ClientConnectionCallbacks : ConnectionCallbacks, ConnectionFailedListener
