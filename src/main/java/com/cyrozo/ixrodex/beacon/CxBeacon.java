package com.cyrozo.ixrodex.beacon;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.cyrozo.ixrodex.OldIxroDex;
import com.ixrodex.main.source.config.entities.Config;
import com.ixrodex.utils.GlobalHelper;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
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
        try {
            beaconManager.startRangingBeaconsInRegion(new Region("cx_all_beacons", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The beacons found near enough in the last ranging cycle. */
    public List<Beacon> getNearBeacons() {
        synchronized (nearBeacons) {
            return new ArrayList<>(nearBeacons);
        }
    }
}
