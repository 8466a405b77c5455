// Stand-in for the map SDK's camera update: the map service's answer, wrapped.
package mapcamera

import wrappers.ObjectWrapper

class CameraUpdate(val wrapper: ObjectWrapper)
