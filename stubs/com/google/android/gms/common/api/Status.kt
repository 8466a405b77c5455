// Stand-in for the services API's call status: a code and, when the user can fix it, a resolution.
package com.google.android.gms.common.api

import android.app.PendingIntent

class Status(val statusCode: Int, val resolution: PendingIntent?)
