/*
 * Converts map, messaging and session objects to and from a tagged byte form by extending a base
 * codec, with the kind value fixed at construction choosing one of three type families. Writing
 * goes through k, where the matching branch writes a one-byte tag and then passes either an enum's
 * raw number as a long or a list of the object's fields back into k; any value that no branch
 * matches goes to the superclass. Reading goes through f, which passes the tag to the family's
 * decoder, and that decoder reads the body with e and rebuilds the object from the list slots by
 * position. All three families start their tags at 0x81, so a reader must use the same kind as the
 * writer.
 */
package codec;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import messaging.ChannelType;
import messaging.ConnectionInfo;
import messaging.Envelope;
import messaging.IdHolder;
import messaging.Measurement;
import messaging.MeasurementHolder;
import messaging.MessageType;
import messaging.NamedPair;
import messaging.StatusCode;
import messaging.TypePair;
import session.SessionFlag;
import session.SessionState;

/**
 * Each instance serves one type family for its whole life, because kind is final and is read on
 * every call to k and f.
 */
public final class ValueCodec extends u3.s_2 {
    /**
     * 0 selects the map family, 1 the messaging family, and every other value, negative ones
     * included, the session family. For example, kind 7 behaves exactly like kind 2.
     */
    public final int kind;

    /**
     * Any int is accepted without a check; an unexpected value falls into the session family
     * rather than failing.
     */
    public ValueCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public final void k(u3.r_2 writer, Object value) {
        // Each case returns at once, so the switch never falls through from one family into the
        // next.
        switch (kind) {
            case 0: encodeMapValue(writer, value); return;
            case 1: encodePhoenix(writer, value); return;
            default: encodeSession(writer, value); return;
        }
    }

    @Override
    public final Object f(byte tag, ByteBuffer buffer) {
        switch (kind) {
            case 0: return decodeMapValue(tag, buffer);
            case 1: return decodePhoenix(tag, buffer);
            default: return decodeSession(tag, buffer);
        }
    }

    // ---- Types handled when kind == 0 ----

    private void encodeMapValue(u3.r_2 w, Object v) {
        // Branches are tried from top to bottom and the first instanceof match wins. Each branch
        // writes its tag before its body so that the reader can pick the constructor before it
        // reads the list. The tags run without gaps from 0x81 to 0xB4, fifty-two in all.
        if (v instanceof MapType) {
            // Enum constants go out as a long built from raw. Decoding narrows it back to int and
            // scans values() for an equal raw, so if two constants shared a raw value the earlier
            // one would always come back.
            w.write(0x81); k(w, (long)((MapType)v).raw);
        } else if (v instanceof RendererType) {
            w.write(0x82); k(w, (long)((RendererType)v).raw);
        } else if (v instanceof CollisionBehavior) {
            w.write(0x83); k(w, (long)((CollisionBehavior)v).raw);
        } else if (v instanceof JointType) {
            w.write(0x84); k(w, (long)((JointType)v).raw);
        } else if (v instanceof CapType) {
            w.write(0x85); k(w, (long)((CapType)v).raw);
        } else if (v instanceof PatternType) {
            w.write(0x86); k(w, (long)((PatternType)v).raw);
        } else if (v instanceof MarkerType) {
            w.write(0x87); k(w, (long)((MarkerType)v).raw);
        } else if (v instanceof ScalingMode) {
            w.write(0x88); k(w, (long)((ScalingMode)v).raw);
        } else if (v instanceof CameraPosition) {
            // The order of this array is the wire format. Decoding passes element i to constructor
            // argument i, so x.target written in slot 1 is read back as (Position)list.get(1).
            // Adding, removing or reordering a field must change both sides together.
            w.write(0x89);
            CameraPosition x = (CameraPosition)v;
            k(w, Arrays.asList(x.bearing, x.target, x.tilt, x.zoom));
        } else if (v instanceof CameraUpdate) {
            // The decoder reads this back as a list and takes element 0, so what singletonList
            // produces must come out of e as a List. Otherwise decoding yields null.
            w.write(0x8A); k(w, Collections.singletonList(((CameraUpdate)v).cameraUpdate));
        } else if (v instanceof CameraPositionUpdate) {
            // Case 0x8B casts the single slot to CameraPosition, so the nested value must come
            // back from e as a CameraPosition, not as a bare list.
            w.write(0x8B); k(w, Collections.singletonList(((CameraPositionUpdate)v).cameraPosition));
        } else if (v instanceof TargetUpdate) {
            w.write(0x8C); k(w, Collections.singletonList(((TargetUpdate)v).latLng));
        } else if (v instanceof BoundsUpdate) {
            // padding sits in slot 1 and is read back with (double)(Double), so it must be a
            // Double and never null.
            w.write(0x8D); k(w, Arrays.asList(((BoundsUpdate)v).bounds, ((BoundsUpdate)v).padding));
        } else if (v instanceof TargetZoomUpdate) {
            // latLng comes first and zoom second; case 0x8E casts slot 0 to Position and unboxes
            // slot 1, so swapping them throws ClassCastException.
            w.write(0x8E); k(w, Arrays.asList(((TargetZoomUpdate)v).latLng, ((TargetZoomUpdate)v).zoom));
        } else if (v instanceof ScrollUpdate) {
            w.write(0x8F); k(w, Arrays.asList(((ScrollUpdate)v).dx, ((ScrollUpdate)v).dy));
        } else if (v instanceof ZoomByUpdate) {
            // amount is unboxed when decoded and must be present, while focus gets a plain
            // (Offset) cast and may be null.
            w.write(0x90); k(w, Arrays.asList(((ZoomByUpdate)v).amount, ((ZoomByUpdate)v).focus));
        } else if (v instanceof ZoomUpdate) {
            // out is read back with (boolean)(Boolean), so a null here makes decoding throw
            // NullPointerException.
            w.write(0x91); k(w, Collections.singletonList(((ZoomUpdate)v).out));
        } else if (v instanceof ZoomToUpdate) {
            w.write(0x92); k(w, Collections.singletonList(((ZoomToUpdate)v).zoom));
        } else if (v instanceof Circle) {
            w.write(0x93);
            Circle x = (Circle)v;
            // Nine slots. strokeWidth in slot 4 is read with (long)(Long), so it must be a Long
            // and not an Integer, and both colors must come back from e as Color objects.
            k(w, Arrays.asList(x.consumeTapEvents, x.fillColor, x.strokeColor, x.visible, x.strokeWidth, x.zIndex, x.center, x.radius, x.id));
        } else if (v instanceof Heatmap) {
            w.write(0x94);
            Heatmap x = (Heatmap)v;
            // maxIntensity in slot 5 is the only number here that may be null; opacity and radius
            // are unboxed in case 0x94 and must be present.
            k(w, Arrays.asList(x.id, x.weightedData, x.gradient, x.opacity, x.radius, x.maxIntensity));
        } else if (v instanceof HeatmapGradient) {
            w.write(0x95);
            HeatmapGradient x = (HeatmapGradient)v;
            // colors and startPoints are lists cast without element checks, and colorMapSize must
            // be a Long because it is unboxed.
            k(w, Arrays.asList(x.colors, x.startPoints, x.colorMapSize));
        } else if (v instanceof WeightedPoint) {
            w.write(0x96);
            WeightedPoint x = (WeightedPoint)v;
            // point is cast to Position and weight is unboxed, so weight may not be null.
            k(w, Arrays.asList(x.point, x.weight));
        } else if (v instanceof ClusterManager) {
            // The single slot is read back as a String and becomes the constructor's only
            // argument.
            w.write(0x97); k(w, Collections.singletonList(((ClusterManager)v).reported));
        } else if (v instanceof Offset) {
            w.write(0x98); k(w, Arrays.asList(((Offset)v).x, ((Offset)v).y));
        } else if (v instanceof Color) {
            // argbValue must be a Long, because case 0x99 unboxes it with (long)(Long).
            w.write(0x99); k(w, Collections.singletonList(((Color)v).argbValue));
        } else if (v instanceof InfoWindow) {
            w.write(0x9A);
            InfoWindow x = (InfoWindow)v;
            // All three slots get plain casts, so title, snippet and anchor may each be null.
            k(w, Arrays.asList(x.title, x.snippet, x.anchor));
        } else if (v instanceof Marker) {
            w.write(0x9B);
            Marker x = (Marker)v;
            // Fourteen slots. Slots 0, 8 and 10 are unboxed as double and slots 2, 3, 4 and 9 as
            // boolean, so none of them may be null. icon is cast to Bitmap, and collisionBehavior
            // must come back as the CollisionBehavior enum.
            k(w, Arrays.asList(x.alpha, x.anchor, x.consumeTapEvents, x.draggable, x.flat, x.icon, x.infoWindow, x.position, x.rotation, x.visible, x.zIndex, x.massCode, x.reportRef, x.collisionBehavior));
        } else if (v instanceof Polygon) {
            w.write(0x9C);
            Polygon x = (Polygon)v;
            // Ten slots. strokeWidth and zIndex in slots 8 and 9 are unboxed as long, and points
            // and holes are cast to List without checking their elements.
            k(w, Arrays.asList(x.id, x.consumeTapEvents, x.fillColor, x.geodesic, x.points, x.holes, x.visible, x.strokeColor, x.strokeWidth, x.zIndex));
        } else if (v instanceof Polyline) {
            w.write(0x9D);
            Polyline x = (Polyline)v;
            // Twelve slots. jointType must come back as a JointType, startCap and endCap as Cap,
            // and width and zIndex as Long values.
            k(w, Arrays.asList(x.id, x.consumeTapEvents, x.color, x.geodesic, x.jointType, x.patterns, x.points, x.startCap, x.endCap, x.visible, x.width, x.zIndex));
        } else if (v instanceof Cap) {
            w.write(0x9E);
            Cap x = (Cap)v;
            // type must come back as a CapType, and refWidth is a Double that may be null.
            k(w, Arrays.asList(x.type, x.bitmapDescriptor, x.refWidth));
        } else if (v instanceof PatternItem) {
            w.write(0x9F);
            PatternItem x = (PatternItem)v;
            // type must come back as a PatternType, and length may be null.
            k(w, Arrays.asList(x.type, x.length));
        } else if (v instanceof Tile) {
            w.write(0xA0);
            Tile x = (Tile)v;
            // The three values are placed in one list, so each slot's runtime type
            // must match the casts in case 0xA0: Long, Long and byte[].
            k(w, Arrays.asList(x.startTime, x.endTime, x.batch));
        } else if (v instanceof TileOverlay) {
            w.write(0xA1);
            TileOverlay x = (TileOverlay)v;
            // Six slots, read back in this order as String, boolean, double, long, boolean, long;
            // each runtime type must match, or case 0xA1 throws ClassCastException.
            k(w, Arrays.asList(x.coverId, x.inbound, x.submitted, x.progress, x.pending, x.pendingQty));
        } else if (v instanceof Insets) {
            w.write(0xA2);
            Insets x = (Insets)v;
            // The order is top, bottom, left, right, and decoding is purely positional, so
            // reordering this list would silently swap edges rather than fail.
            k(w, Arrays.asList(x.top, x.bottom, x.left, x.right));
        } else if (v instanceof Position) {
            w.write(0xA3);
            Position x = (Position)v;
            // Decoding maps slot 0 to latitude and slot 1 to longitude. For example, latitude 10.0
            // and longitude 20.0 go out as [10.0, 20.0] and come back unchanged; swapping the
            // order here would transpose them with no error.
            k(w, Arrays.asList(x.latitude, x.longitude));
        } else if (v instanceof Bounds) {
            w.write(0xA4);
            Bounds x = (Bounds)v;
            // Both corners are cast to Position, so writing them in the opposite order would swap
            // northeast and southwest without an error.
            k(w, Arrays.asList(x.northeast, x.southwest));
        } else if (v instanceof Cluster) {
            w.write(0xA5);
            Cluster x = (Cluster)v;
            // markerIds is cast to a List without checking its elements, and bounds must come back
            // as a Bounds.
            k(w, Arrays.asList(x.clusterManagerId, x.position, x.bounds, x.markerIds));
        } else if (v instanceof GroundOverlay) {
            w.write(0xA6);
            GroundOverlay x = (GroundOverlay)v;
            // Twelve slots. width and height may be null, while transparency, bearing, zIndex,
            // visible and clickable are unboxed and must be present.
            k(w, Arrays.asList(x.id, x.image, x.position, x.bounds, x.width, x.height, x.anchor, x.transparency, x.bearing, x.zIndex, x.visible, x.clickable));
        } else if (v instanceof TargetBounds) {
            w.write(0xA7); k(w, Collections.singletonList(((TargetBounds)v).bounds));
        } else if (v instanceof CreationParams) {
            w.write(0xA8);
            CreationParams x = (CreationParams)v;
            // Slots 2 through 9 are all cast to List, and that cast checks only the outer type;
            // the elements are not checked until code reads them.
            k(w, Arrays.asList(x.cameraPosition, x.mapConfiguration, x.expiry, x.strikes, x.rights, x.legs, x.dir, x.market, x.fv, x.legSpreads));
        } else if (v instanceof MapConfiguration) {
            w.write(0xA9);
            MapConfiguration x = (MapConfiguration)v;
            // Twenty-one slots. Every boolean here is read back as a nullable Boolean, so null
            // flags survive the round trip. padding is slot 13, markerType slot 18, and dispVal
            // and style slots 19 and 20.
            k(w, Arrays.asList(x.compassEnabled, x.cameraTargetBounds, x.mapType, x.minMaxZoomPreference, x.mapToolbarEnabled, x.rotateGesturesEnabled, x.scrollGesturesEnabled, x.tiltGesturesEnabled, x.trackCameraPosition, x.zoomGesturesEnabled, x.liteModeEnabled, x.myLocationEnabled, x.zoomControlsEnabled, x.padding, x.myLocationButtonEnabled, x.indoorViewEnabled, x.trafficEnabled, x.buildingsEnabled, x.markerType, x.dispVal, x.style));
        } else if (v instanceof Point) {
            w.write(0xAA);
            Point x = (Point)v;
            // Both coordinates are unboxed as long, so each must be a Long.
            k(w, Arrays.asList(x.x, x.y));
        } else if (v instanceof TileLayer) {
            w.write(0xAB);
            TileLayer x = (TileLayer)v;
            // Two booleans followed by two doubles, all unboxed, so none may be null.
            k(w, Arrays.asList(x.rolling, x.isPublic, x.bids, x.asks));
        } else if (v instanceof ZoomRange) {
            w.write(0xAC);
            ZoomRange x = (ZoomRange)v;
            // min and max are nullable Double values, so an open range can be represented with
            // null.
            k(w, Arrays.asList(x.min, x.max));
        } else if (v instanceof Bitmap) {
            // The single slot goes to the constructor uncast, so whatever e returns for it is kept
            // as it is.
            w.write(0xAD); k(w, Collections.singletonList(((Bitmap)v).bitmap));
        } else if (v instanceof DefaultMarker) {
            // hue may be null, because case 0xAE uses a plain (Double) cast.
            w.write(0xAE); k(w, Collections.singletonList(((DefaultMarker)v).hue));
        } else if (v instanceof BitmapBytes) {
            w.write(0xAF);
            BitmapBytes x = (BitmapBytes)v;
            // byteData must come back as a byte[], and qty is cast to Offset.
            k(w, Arrays.asList(x.byteData, x.qty));
        } else if (v instanceof BitmapAsset) {
            w.write(0xB0);
            BitmapAsset x = (BitmapAsset)v;
            // Both slots are plain String casts and may be null.
            k(w, Arrays.asList(x.name, x.pkg));
        } else if (v instanceof AssetImage) {
            w.write(0xB1);
            AssetImage x = (AssetImage)v;
            // qty is unboxed as double and must be present, and openQty is cast to Offset.
            k(w, Arrays.asList(x.name, x.qty, x.openQty));
        } else if (v instanceof AssetMap) {
            w.write(0xB2);
            AssetMap x = (AssetMap)v;
            // Same layout as BytesMap except slot 0, which holds a String name here;
            // imagePixelRatio is unboxed, and width and height may be null.
            k(w, Arrays.asList(x.assetName, x.bitmapScaling, x.imagePixelRatio, x.width, x.height));
        } else if (v instanceof BytesMap) {
            w.write(0xB3);
            BytesMap x = (BytesMap)v;
            // Slot 0 must come back as a byte[], and the other four slots match the AssetMap
            // layout.
            k(w, Arrays.asList(x.byteData, x.bitmapScaling, x.imagePixelRatio, x.width, x.height));
        } else if (v instanceof PinConfig) {
            w.write(0xB4);
            PinConfig x = (PinConfig)v;
            // Four of the six slots are Color values; glyphBitmap is cast to Bitmap and glyphText
            // to String, and all six may be null.
            k(w, Arrays.asList(x.backgroundColor, x.borderColor, x.glyphColor, x.glyphBitmap, x.glyphText, x.glyphTextColor));
        } else {
            // Values that match no branch above, including the Long and List values the branches
            // hand to k, are written by the base codec.
            super.k(w, v);
        }
    }

    /**
     * Handles tags 0x81 through 0xB4 for kind 0. Each tag pairs with the branch in encodeMapValue
     * that writes it, and any other tag goes to the superclass.
     */
    private Object decodeMapValue(byte tag, ByteBuffer b) {
        switch (tag) {
            // Enum values are written as their raw number; look them up again here.
            case (byte)0x81: {
                // The (Long) cast requires e to return a Long here, and any other numeric box
                // throws ClassCastException. A null body gives a null result instead of an error.
                Long o = (Long)e(b);
                if (o != null) {
                    // Narrowing keeps only the low 32 bits. For example, 4294967297 becomes 1 and
                    // would match a constant whose raw is 1.
                    int raw = (int)(long)o;
                    for (MapType value : MapType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                // Reached both for a null body and for a number that no constant carries, so the
                // caller cannot tell these two cases apart.
                return null;
            }
            case (byte)0x82: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (RendererType value : RendererType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x83: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (CollisionBehavior value : CollisionBehavior.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x84: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (JointType value : JointType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x85: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (CapType value : CapType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x86: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (PatternType value : PatternType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x87: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (MarkerType value : MarkerType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x88: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (ScalingMode value : ScalingMode.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x89: {
                Object o = e(b);
                // The same idiom is used in every composite case: a body that is not a List, null
                // included, makes the whole result null rather than throwing.
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slots 0, 2 and 3 are unboxed, so a null in any of them throws
                // NullPointerException, while a null target in slot 1 is kept.
                return list == null ? null : new CameraPosition((double)(Double)list.get(0), (Position)list.get(1), (double)(Double)list.get(2), (double)(Double)list.get(3));
            }
            case (byte)0x8A: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // list.get(0) is passed uncast, so the constructor receives whatever e produced
                // for that slot.
                return list == null ? null : new CameraUpdate(list.get(0));
            }
            case (byte)0x8B: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new CameraPositionUpdate((CameraPosition)list.get(0));
            }
            case (byte)0x8C: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new TargetUpdate((Position)list.get(0));
            }
            case (byte)0x8D: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // A list shorter than two elements makes get(1) throw IndexOutOfBoundsException,
                // and extra elements are ignored.
                return list == null ? null : new BoundsUpdate((Bounds)list.get(0), (double)(Double)list.get(1));
            }
            case (byte)0x8E: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new TargetZoomUpdate((Position)list.get(0), (double)(Double)list.get(1));
            }
            case (byte)0x8F: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new ScrollUpdate((double)(Double)list.get(0), (double)(Double)list.get(1));
            }
            case (byte)0x90: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new ZoomByUpdate((double)(Double)list.get(0), (Offset)list.get(1));
            }
            case (byte)0x91: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // (boolean)(Boolean) throws on a null slot, unlike the plain (Boolean) casts that
                // MapConfiguration uses.
                return list == null ? null : new ZoomUpdate((boolean)(Boolean)list.get(0));
            }
            case (byte)0x92: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new ZoomToUpdate((double)(Double)list.get(0));
            }
            case (byte)0x93: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Needs at least nine elements, or get(8) throws IndexOutOfBoundsException; slot 4
                // must be a Long, so an Integer there throws ClassCastException.
                return list == null ? null : new Circle((boolean)(Boolean)list.get(0), (Color)list.get(1), (Color)list.get(2), (boolean)(Boolean)list.get(3), (long)(Long)list.get(4), (double)(Double)list.get(5), (Position)list.get(6), (double)(Double)list.get(7), (String)list.get(8));
            }
            case (byte)0x94: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slot 5 keeps a null maxIntensity; slots 3 and 4 are unboxed and throw on null.
                return list == null ? null : new Heatmap((String)list.get(0), (List<Object>)list.get(1), (HeatmapGradient)list.get(2), (double)(Double)list.get(3), (long)(Long)list.get(4), (Double)list.get(5));
            }
            case (byte)0x95: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new HeatmapGradient((List<Object>)list.get(0), (List<Object>)list.get(1), (long)(Long)list.get(2));
            }
            case (byte)0x96: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new WeightedPoint((Position)list.get(0), (double)(Double)list.get(1));
            }
            case (byte)0x97: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new ClusterManager((String)list.get(0));
            }
            case (byte)0x98: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new Offset((double)(Double)list.get(0), (double)(Double)list.get(1));
            }
            case (byte)0x99: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // The only slot must be a non-null Long.
                return list == null ? null : new Color((long)(Long)list.get(0));
            }
            case (byte)0x9A: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new InfoWindow((String)list.get(0), (String)list.get(1), (Offset)list.get(2));
            }
            case (byte)0x9B: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Needs fourteen elements; slot 13 must already be a decoded CollisionBehavior, or
                // null.
                return list == null ? null : new Marker((double)(Double)list.get(0), (Offset)list.get(1), (boolean)(Boolean)list.get(2), (boolean)(Boolean)list.get(3), (boolean)(Boolean)list.get(4), (Bitmap)list.get(5), (InfoWindow)list.get(6), (Position)list.get(7), (double)(Double)list.get(8), (boolean)(Boolean)list.get(9), (double)(Double)list.get(10), (String)list.get(11), (String)list.get(12), (CollisionBehavior)list.get(13));
            }
            case (byte)0x9C: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new Polygon((String)list.get(0), (boolean)(Boolean)list.get(1), (Color)list.get(2), (boolean)(Boolean)list.get(3), (List<Object>)list.get(4), (List<Object>)list.get(5), (boolean)(Boolean)list.get(6), (Color)list.get(7), (long)(Long)list.get(8), (long)(Long)list.get(9));
            }
            case (byte)0x9D: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slots 10 and 11 are unboxed as long, and slots 7 and 8 accept null caps.
                return list == null ? null : new Polyline((String)list.get(0), (boolean)(Boolean)list.get(1), (Color)list.get(2), (boolean)(Boolean)list.get(3), (JointType)list.get(4), (List<Object>)list.get(5), (List<Object>)list.get(6), (Cap)list.get(7), (Cap)list.get(8), (boolean)(Boolean)list.get(9), (long)(Long)list.get(10), (long)(Long)list.get(11));
            }
            case (byte)0x9E: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // refWidth stays boxed, so a null is passed to the constructor as it is.
                return list == null ? null : new Cap((CapType)list.get(0), (Bitmap)list.get(1), (Double)list.get(2));
            }
            case (byte)0x9F: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new PatternItem((PatternType)list.get(0), (Double)list.get(1));
            }
            case (byte)0xA0: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Element 2 must be a byte[], matching the slot filled from x.batch when
                // encoding.
                return list == null ? null : new Tile((long)(Long)list.get(0), (long)(Long)list.get(1), (byte[])list.get(2));
            }
            case (byte)0xA1: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Positional types must match the encoder exactly: String, Boolean, Double, Long,
                // Boolean, Long.
                return list == null ? null : new TileOverlay((String)list.get(0), (boolean)(Boolean)list.get(1), (double)(Double)list.get(2), (long)(Long)list.get(3), (boolean)(Boolean)list.get(4), (long)(Long)list.get(5));
            }
            case (byte)0xA2: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new Insets((double)(Double)list.get(0), (double)(Double)list.get(1), (double)(Double)list.get(2), (double)(Double)list.get(3));
            }
            case (byte)0xA3: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Both slots are unboxed, so neither coordinate may be null.
                return list == null ? null : new Position((double)(Double)list.get(0), (double)(Double)list.get(1));
            }
            case (byte)0xA4: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new Bounds((Position)list.get(0), (Position)list.get(1));
            }
            case (byte)0xA5: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new Cluster((String)list.get(0), (Position)list.get(1), (Bounds)list.get(2), (List<Object>)list.get(3));
            }
            case (byte)0xA6: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // width and height stay boxed; slots 7 through 11 are unboxed and throw on null.
                return list == null ? null : new GroundOverlay((String)list.get(0), (Bitmap)list.get(1), (Position)list.get(2), (Bounds)list.get(3), (Double)list.get(4), (Double)list.get(5), (Offset)list.get(6), (double)(Double)list.get(7), (double)(Double)list.get(8), (long)(Long)list.get(9), (boolean)(Boolean)list.get(10), (boolean)(Boolean)list.get(11));
            }
            case (byte)0xA7: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new TargetBounds((Bounds)list.get(0));
            }
            case (byte)0xA8: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // The unchecked List casts succeed for any List, whatever its elements are.
                return list == null ? null : new CreationParams((CameraPosition)list.get(0), (MapConfiguration)list.get(1), (List<Object>)list.get(2), (List<Object>)list.get(3), (List<Object>)list.get(4), (List<Object>)list.get(5), (List<Object>)list.get(6), (List<Object>)list.get(7), (List<Object>)list.get(8), (List<Object>)list.get(9));
            }
            case (byte)0xA9: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Needs twenty-one elements; because the Boolean slots stay boxed, a missing flag
                // arrives as null rather than false.
                return list == null ? null : new MapConfiguration((Boolean)list.get(0), (TargetBounds)list.get(1), (MapType)list.get(2), (ZoomRange)list.get(3), (Boolean)list.get(4), (Boolean)list.get(5), (Boolean)list.get(6), (Boolean)list.get(7), (Boolean)list.get(8), (Boolean)list.get(9), (Boolean)list.get(10), (Boolean)list.get(11), (Boolean)list.get(12), (Insets)list.get(13), (Boolean)list.get(14), (Boolean)list.get(15), (Boolean)list.get(16), (Boolean)list.get(17), (MarkerType)list.get(18), (String)list.get(19), (String)list.get(20));
            }
            case (byte)0xAA: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new Point((long)(Long)list.get(0), (long)(Long)list.get(1));
            }
            case (byte)0xAB: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new TileLayer((boolean)(Boolean)list.get(0), (boolean)(Boolean)list.get(1), (double)(Double)list.get(2), (double)(Double)list.get(3));
            }
            case (byte)0xAC: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new ZoomRange((Double)list.get(0), (Double)list.get(1));
            }
            case (byte)0xAD: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // The single element goes through uncast and may be of any type.
                return list == null ? null : new Bitmap(list.get(0));
            }
            case (byte)0xAE: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new DefaultMarker((Double)list.get(0));
            }
            case (byte)0xAF: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slot 0 must be a byte[], or null.
                return list == null ? null : new BitmapBytes((byte[])list.get(0), (Offset)list.get(1));
            }
            case (byte)0xB0: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new BitmapAsset((String)list.get(0), (String)list.get(1));
            }
            case (byte)0xB1: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slot 1 is unboxed and must be a non-null Double.
                return list == null ? null : new AssetImage((String)list.get(0), (double)(Double)list.get(1), (Offset)list.get(2));
            }
            case (byte)0xB2: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slot 1 must be a decoded ScalingMode, and slot 2 must be a non-null Double.
                return list == null ? null : new AssetMap((String)list.get(0), (ScalingMode)list.get(1), (double)(Double)list.get(2), (Double)list.get(3), (Double)list.get(4));
            }
            case (byte)0xB3: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Identical to case 0xB2 except that slot 0 is cast to byte[].
                return list == null ? null : new BytesMap((byte[])list.get(0), (ScalingMode)list.get(1), (double)(Double)list.get(2), (Double)list.get(3), (Double)list.get(4));
            }
            case (byte)0xB4: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Six plain casts, so any slot may be null without an error.
                return list == null ? null : new PinConfig((Color)list.get(0), (Color)list.get(1), (Color)list.get(2), (Bitmap)list.get(3), (String)list.get(4), (Color)list.get(5));
            }
            // Tags outside 0x81 to 0xB4, including those the base codec itself writes, are decoded
            // by the superclass.
            default: return super.f(tag, b);
        }
    }

    // ---- Types handled when kind == 1 ----

    private void encodePhoenix(u3.r_2 w, Object v) {
        // Same scheme as the map family but with ten tags, 0x81 to 0x8A. These bytes collide with
        // the map family's tags, so only kind tells the two families apart.
        if (v instanceof StatusCode) {
            // Written as a long from raw and looked up again by raw in decodePhoenix, the same way
            // as the map enums.
            w.write(0x81); k(w, (long)((StatusCode)v).raw);
        } else if (v instanceof ChannelType) {
            w.write(0x82); k(w, (long)((ChannelType)v).raw);
        } else if (v instanceof MessageType) {
            w.write(0x83); k(w, (long)((MessageType)v).raw);
        } else if (v instanceof ConnectionInfo) {
            w.write(0x84);
            ConnectionInfo x = (ConnectionInfo)v;
            // connected and authorized are unboxed when decoded, but protoVer stays a Long and may
            // be null.
            k(w, Arrays.asList(x.connected, x.authorized, x.protoVer));
        } else if (v instanceof Measurement) {
            w.write(0x85);
            Measurement x = (Measurement)v;
            // entry and exit may be null, while msSpent must be a non-null Long.
            k(w, Arrays.asList(x.entry, x.exit, x.msSpent));
        } else if (v instanceof MeasurementHolder) {
            // val must come back from e as a Measurement, because case 0x86 casts it directly.
            w.write(0x86); k(w, Collections.singletonList(((MeasurementHolder)v).val));
        } else if (v instanceof IdHolder) {
            // id is read back as a nullable Long.
            w.write(0x87); k(w, Collections.singletonList(((IdHolder)v).id));
        } else if (v instanceof TypePair) {
            w.write(0x88);
            TypePair x = (TypePair)v;
            // channel comes first and status second; case 0x88 casts slot 0 to ChannelType and
            // slot 1 to StatusCode, so swapping them throws ClassCastException.
            k(w, Arrays.asList(x.channel, x.status));
        } else if (v instanceof NamedPair) {
            w.write(0x89);
            NamedPair x = (NamedPair)v;
            k(w, Arrays.asList(x.name, x.message));
        } else if (v instanceof Envelope) {
            w.write(0x8A);
            Envelope x = (Envelope)v;
            // envelopeType must come back as a MessageType, content as a NamedPair, and payload as
            // a List.
            k(w, Arrays.asList(x.envelopeType, x.content, x.payload));
        } else {
            super.k(w, v);
        }
    }

    private Object decodePhoenix(byte tag, ByteBuffer b) {
        // Each tag pairs with the encodePhoenix branch that writes it, and any other tag goes to
        // the superclass.
        switch (tag) {
            case (byte)0x81: {
                // A null body or a number with no matching raw both give null, as in the map
                // family's enum cases.
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (StatusCode value : StatusCode.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x82: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (ChannelType value : ChannelType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x83: {
                Long o = (Long)e(b);
                if (o != null) {
                    int raw = (int)(long)o;
                    for (MessageType value : MessageType.values()) {
                        if (value.raw == raw) return value;
                    }
                }
                return null;
            }
            case (byte)0x84: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slots 0 and 1 are unboxed and throw on null; slot 2 stays boxed.
                return list == null ? null : new ConnectionInfo((boolean)(Boolean)list.get(0), (boolean)(Boolean)list.get(1), (Long)list.get(2));
            }
            case (byte)0x85: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Needs three elements, and only slot 2 is unboxed.
                return list == null ? null : new Measurement((Double)list.get(0), (Double)list.get(1), (long)(Long)list.get(2));
            }
            case (byte)0x86: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new MeasurementHolder((Measurement)list.get(0));
            }
            case (byte)0x87: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // A null id passes through to the constructor.
                return list == null ? null : new IdHolder((Long)list.get(0));
            }
            case (byte)0x88: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new TypePair((ChannelType)list.get(0), (StatusCode)list.get(1));
            }
            case (byte)0x89: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                return list == null ? null : new NamedPair((String)list.get(0), (String)list.get(1));
            }
            case (byte)0x8A: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // The List cast on slot 2 does not check its elements.
                return list == null ? null : new Envelope((MessageType)list.get(0), (NamedPair)list.get(1), (List<Object>)list.get(2));
            }
            // Tags above 0x8A, and any not listed here, go to the base codec.
            default: return super.f(tag, b);
        }
    }

    // ---- Types handled for any other kind ----

    private void encodeSession(u3.r_2 w, Object v) {
        // Two tags, 0x81 and 0x82, used for kind 2 and for every other value apart from 0 and 1.
        if (v instanceof SessionState) {
            w.write(0x81);
            SessionState x = (SessionState)v;
            // subs is decoded with an unchecked Map<String, Long> cast, so its keys and values are
            // not checked until code reads them.
            k(w, Arrays.asList(x.authenticated, x.connectedOnce, x.subs));
        } else if (v instanceof SessionFlag) {
            // on is read back with (boolean)(Boolean), so it must not be null.
            w.write(0x82); k(w, Collections.singletonList(((SessionFlag)v).on));
        } else {
            super.k(w, v);
        }
    }

    /**
     * The annotation covers only this method's unchecked List and Map casts; the other decoders'
     * casts carry no such annotation.
     */
    @SuppressWarnings("unchecked")
    private Object decodeSession(byte tag, ByteBuffer b) {
        switch (tag) {
            case (byte)0x81: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // Slots 0 and 1 are unboxed; a map in slot 2 whose entries are not String to Long
                // fails only when an entry is used.
                return list == null ? null : new SessionState((boolean)(Boolean)list.get(0), (boolean)(Boolean)list.get(1), (Map<String, Long>)list.get(2));
            }
            case (byte)0x82: {
                Object o = e(b);
                java.util.List<Object> list = o instanceof java.util.List ? (java.util.List<Object>)o : null;
                // A non-List body gives null, and a null slot 0 throws NullPointerException.
                return list == null ? null : new SessionFlag((boolean)(Boolean)list.get(0));
            }
            // Tags other than 0x81 and 0x82 go to the base codec.
            default: return super.f(tag, b);
        }
    }
}
