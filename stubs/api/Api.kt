// Stand-in for the services API's client types and the exceptions a failed status becomes.
package api

import com.google.android.gms.common.api.Status

/**
 * Message is the status code alone; the services library's ApiException follows the code with ": "
 * and the status message.
 */
open class ApiException(val status: Status) : Exception("${status.statusCode}")

class ResolvableApiException(status: Status) : ApiException(status)

interface ApiClient

interface ConnectionCallbacks

interface ConnectionFailedListener
