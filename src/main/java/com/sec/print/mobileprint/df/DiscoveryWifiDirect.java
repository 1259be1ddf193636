package com.sec.print.mobileprint.df;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Broadcast receiver that turns Wi-Fi P2P peer updates into listener calls. It must be registered
 * for the P2P actions to get them.
 */
public class DiscoveryWifiDirect extends BroadcastReceiver{
	private static final String TAG = "DiscoveryWifiDirect";
	private final boolean MP_DEBUG = false;

	private final DiscoveryListener discoveryListener;
	private WifiP2pManager mManager = null;
	private WifiP2pManager.Channel mChannel = null;
	private Context context = null;

	/**
	 * Implement this interface to receive the results of wi-fi direct device
	 * discovery
	 */
	public interface DiscoveryListener {
		/**
		 * Notify implementer that a new device has been found
		 * 
		 * @param address
		 *            - wi-fi direct address of the new device
		 * @param deviceName
		 *            - name of the new device
		 * @param printRole
		 *            - does the device have the Print role
		 * @param scanRole
		 *            - does the device have the Scan role
		 */
		public void wifiDirectNewDeviceFound(String deviceName, String address, boolean printRole, boolean scanRole);
	}

	public DiscoveryWifiDirect(final DiscoveryListener discoveryListener, Context ctx) {
		this.discoveryListener = discoveryListener;
		this.context = ctx;
		// The manager is null where the P2P service is absent; the channel is only created when it
		// exists.
		mManager = (WifiP2pManager) ctx.getSystemService(Context.WIFI_P2P_SERVICE);
		if( mManager != null ) 
			mChannel = mManager.initialize(ctx, ctx.getMainLooper(), null);
	}

	/**
	 * Start the wi-fi direct device discovery. Will result in calls to
	 * {@link DiscoveryListener#wifiDirectNewDeviceFound(String, String, boolean, boolean)}
	 * of objects in listener parameter of the constructor.
	 */
	public void startDiscovery() {
		try {
			// Retries getting the manager when the constructor got none. Exceptions are only
			// printed.
			if( mManager == null && context != null ) {
				mManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
				mChannel = mManager.initialize(context, context.getMainLooper(), null);
			}
			if( mManager != null ) {
				// No action listener is given, so peers arrive only through the peers-changed
				// broadcast.
				mManager.discoverPeers(mChannel,null);
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
			// Determine if Wifi P2P mode is enabled or not
			int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
			if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
				// The manager is fetched here only once; when one already exists, enabling P2P
				// does not restart discovery.
				if( mManager == null ) {
					mManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
					if( mManager != null ) {
						mChannel = mManager.initialize(context, context.getMainLooper(), null);
						mManager.discoverPeers(mChannel,null);
					}
				}
			}
		} else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
			// call WifiP2pManager.requestPeers() to get a list of current peers

			if( mManager != null ) {
				// Peers arrive asynchronously in myPeerListListener.
				mManager.requestPeers(mChannel, myPeerListListener);
			}
		} else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
			// Connection changes are not handled
		} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
			// Changes of this device are not handled
		}
	}

	final WifiP2pManager.PeerListListener myPeerListListener = new WifiP2pManager.PeerListListener() {

		@Override
		public void onPeersAvailable(WifiP2pDeviceList peers) {
			for (WifiP2pDevice device : peers.getDeviceList()) {
				// Only devices whose primary type starts with "3-" or "0003" are reported.
				if (!device.primaryDeviceType.startsWith("3-")
						&& !device.primaryDeviceType.startsWith("0003") )
					continue;
				// Roles come from the type suffix. "-2" or "0002" gives print only, "-3" or "0003"
				// gives scan only, and "-4", "-5", "0004" or "0005" give both. Other suffixes are
				// still reported, with both roles false.
				boolean printRole = device.primaryDeviceType.endsWith("-5")
						| device.primaryDeviceType.endsWith("-4")
						| device.primaryDeviceType.endsWith("-2")
						| device.primaryDeviceType.endsWith("0005")
						| device.primaryDeviceType.endsWith("0004")
						| device.primaryDeviceType.endsWith("0002");
				boolean scanRole = device.primaryDeviceType.endsWith("-5")
						| device.primaryDeviceType.endsWith("-4")
						| device.primaryDeviceType.endsWith("-3")
						| device.primaryDeviceType.endsWith("0005")
						| device.primaryDeviceType.endsWith("0004")
						| device.primaryDeviceType.endsWith("0003");
				discoveryListener.wifiDirectNewDeviceFound(device.deviceName, device.deviceAddress, printRole,
						scanRole);
			}
		}

	};

}
