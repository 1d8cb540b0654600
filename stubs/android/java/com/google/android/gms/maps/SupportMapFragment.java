// Stand-in for Google Maps (needs Google Play services): a fragment showing a plain map view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Shows the GoogleMap as a plain drawing: the camera point at the centre with its coordinates, and
 * each marker as a dot with its title, placed by its offset from the camera (256dp per 360 degrees
 * at zoom 0, doubling per zoom level). A tap reports the point under the finger.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /** Hands the map to callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new PlainMapView(inflater.getContext(), map);
        return map.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.view = null;
    }

    private static class PlainMapView extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        PlainMapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            density = getResources().getDisplayMetrics().density;
            paint.setTextSize(14 * density);
            setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        }

        private double pixelsPerDegree() {
            return 256 * density * Math.pow(2, map.zoom) / 360;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            paint.setColor(Color.GRAY);
            canvas.drawLine(cx - 12 * density, cy, cx + 12 * density, cy, paint);
            canvas.drawLine(cx, cy - 12 * density, cx, cy + 12 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f", map.target.latitude, map.target.longitude),
                    8 * density, 20 * density, paint);
            double scale = pixelsPerDegree();
            for (MarkerOptions marker : map.markers) {
                LatLng p = marker.getPosition();
                if (p == null) continue;
                float x = (float) (cx + (p.longitude - map.target.longitude) * scale);
                float y = (float) (cy - (p.latitude - map.target.latitude) * scale);
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 8 * density, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x + 12 * density, y + 5 * density, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                performClick();
                if (map.clickListener != null) {
                    double scale = pixelsPerDegree();
                    map.clickListener.onMapClick(new LatLng(
                            map.target.latitude - (event.getY() - getHeight() / 2f) / scale,
                            map.target.longitude + (event.getX() - getWidth() / 2f) / scale));
                }
            }
            return true;
        }
    }
}
