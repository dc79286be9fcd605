package com.cyrozo.ixrodex.beacon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.cyrozo.ixrodex.OldIxroDex;
import com.ixrodex.R;
import com.ixrodex.notifications.push.NotificationConst;
import com.ixrodex.notifications.source.entities.PushEntity;
import com.push.NotificationHelper;
import com.ixrodex.main.source.config.entities.Config;
import com.ixrodex.utils.GlobalHelper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Beacon ranging: which beacons are near enough, by the configured signal threshold.
 */
public class CxBeacon {

    private static CxBeacon instance;

    private final List<Beacon> nearBeacons = new ArrayList<>();

    public static synchronized CxBeacon CB() {
        if (instance == null)
            instance = new CxBeacon();
        return instance;
    }

    /** The feature needs Bluetooth LE on the device. */
    public boolean isUseBeaconFearture() {
        return OldIxroDex.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Ranges all beacons and keeps those whose signal is at least the configured beaconSignal.
     */
    public void startRangeNotifier(BeaconManager beaconManager) {
        beaconManager.addRangeNotifier((Collection<Beacon> beacons, Region region) -> {
            Config config = GlobalHelper.INSTANCE.getConfig();
            int threshold = config != null ? config.getBeaconSignal() : Integer.MIN_VALUE;
            synchronized (nearBeacons) {
                nearBeacons.clear();
                for (Beacon beacon : beacons) {
                    if (beacon.getRssi() >= threshold)
                        nearBeacons.add(beacon);
                }
            }
        });
        beaconManager.addMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                notifyEntered();
            }

            @Override
            public void didExitRegion(Region region) {
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
            }
        });
        try {
            beaconManager.startMonitoringBeaconsInRegion(new Region("cx_all_beacons", null, null, null));
            beaconManager.startRangingBeaconsInRegion(new Region("cx_all_beacons", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering the beacon network raises the beacon notification (beacon channel and sound); a tap
     * routes it as a push of the beaconing source.
     */
    private void notifyEntered() {
        Context context = OldIxroDex.getContext();
        PushEntity entity = new PushEntity();
        entity.setMid(NotificationHelper.BEACONING);
        int nid = NotificationConst.INSTANCE.nextNotificationId();
        String channel = NotificationConst.INSTANCE.getMBeaconChannel();
        com.ixrodex.notifications.push.NotificationHelper helper = com.ixrodex.notifications.push.NotificationHelper.INSTANCE;
        NotificationCompat.Builder builder = helper.notification(context, channel)
                .setContentTitle(context.getString(R.string.Beacon))
                .setContentText(context.getString(R.string.beacon_entered))
                .setAutoCancel(true);
        helper.pending2Broadcast(builder, context, nid, entity, channel);
        helper.popup(builder.build(), nid);
    }

    /** The beacons found near enough in the last ranging cycle. */
    public List<Beacon> getNearBeacons() {
        synchronized (nearBeacons) {
            return new ArrayList<>(nearBeacons);
        }
    }

    private static final int REQUEST_LOCATION = 0x7b;

    /**
     * Beacon scanning needs the location permission: asks for it, or binds the activity (a
     * BeaconConsumer) to the beacon service when it is already granted.
     */
    public void checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            bind(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /** The answer to checkPermission's request: binds the activity once the permission is granted. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bind(activity);
        }
    }

    private void bind(Activity activity) {
        if (activity instanceof BeaconConsumer) {
            BeaconManager.getInstanceForApplication(activity).bind((BeaconConsumer) activity);
        }
    }
}
