// Stand-in for the map SDK's model types: a point, a box, a camera position and marker options.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Keeps both values exactly as given; the map SDK's LatLng clamps latitude to [-90, 90] and wraps
 * longitude into [-180, 180).
 */
data class LatLng(val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(source: Parcel) = LatLng(source.readDouble(), source.readDouble())
            override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
        }
    }
}

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        southwest.writeToParcel(dest, flags)
        northeast.writeToParcel(dest, flags)
    }

    /** Collects points; build gives the smallest box holding them all. */
    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            // Uses plain minimum and maximum longitude; the map SDK's builder may instead give a
            // box crossing the 180th meridian when that is narrower.
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLngBounds> {
            override fun createFromParcel(source: Parcel) =
                LatLngBounds(LatLng.CREATOR.createFromParcel(source), LatLng.CREATOR.createFromParcel(source))
            override fun newArray(size: Int) = arrayOfNulls<LatLngBounds>(size)
        }
    }
}

data class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float, val bearing: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        target.writeToParcel(dest, flags)
        dest.writeFloat(zoom)
        dest.writeFloat(tilt)
        dest.writeFloat(bearing)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(source: Parcel) = CameraPosition(
                LatLng.CREATOR.createFromParcel(source), source.readFloat(), source.readFloat(), source.readFloat()
            )
            override fun newArray(size: Int) = arrayOfNulls<CameraPosition>(size)
        }
    }
}

class MarkerOptions(val position: LatLng)
