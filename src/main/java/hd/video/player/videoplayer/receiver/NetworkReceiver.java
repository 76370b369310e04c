package hd.video.player.videoplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;


public abstract class NetworkReceiver extends BroadcastReceiver {

    /**
     * Returns true if and only if there is an active network connection.
     *
     * @param context A Context object used for checking system state.
     * @return True if there is an active network connection.
     */
    private static boolean isConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    public abstract void onNetworkChanged(boolean connected);

    @Override
    public void onReceive(@NonNull Context context, Intent intent) {

        onNetworkChanged(isConnected(context));
    }
}
