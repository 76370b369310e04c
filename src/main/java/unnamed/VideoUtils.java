/*
 * Builds and walks a shuffled playlist order and frees players. shuffleOrders gives each item a
 * permuted index, and nextIndex finds the item whose shuffleOrder equals the current play position
 * and steps from there, wrapping at either end. releasePlayer always releases and stops first only
 * after a completed play. A static set holds lowercase video file extensions.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.VideoPlayListBean;

import com.inshot.inplayer.Player;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VideoUtils {

    private static Set<String> videoExtensions = new HashSet<>();

    static {
        videoExtensions.add("mp4");
        videoExtensions.add("mov");
        videoExtensions.add("qt");
        videoExtensions.add("rmvb");
        videoExtensions.add("rm");
        videoExtensions.add("asf");
        videoExtensions.add("wmv");
        videoExtensions.add("avi");
        videoExtensions.add("swf");
        videoExtensions.add("flv");
        videoExtensions.add("mkv");
        videoExtensions.add("3gp");
        videoExtensions.add("ts");
        videoExtensions.add("mpg");
        videoExtensions.add("mpeg");
        videoExtensions.add("m4v");
        videoExtensions.add("m2v");
        videoExtensions.add("f4v");
        videoExtensions.add("vob");
        videoExtensions.add("ogv");
        videoExtensions.add("3g2");
        videoExtensions.add("h264");
        videoExtensions.add("webm");
    }

    /**
     * Example: three items shuffled to [2, 0, 1] get orders 2, 0, 1 and the method returns 2; an
     * empty list makes shuffleOrders[0] throw.
     */
    public static int shuffleOrders(@NonNull ArrayList<VideoPlayListBean> data) {

        // 重新生成playlist的顺序
        Integer[] shuffleOrders = new Integer[data.size()];
        for (int i = 0; i < shuffleOrders.length; i++) {
            shuffleOrders[i] = i;
        }
        ArrayShuffler.shuffle(shuffleOrders);
        int i = 0;
        for (VideoPlayListBean item : data) {
            item.shuffleOrder = shuffleOrders[i++];
        }
        return shuffleOrders[0];
    }

    public static int nextIndex(@NonNull ArrayList<VideoPlayListBean> data, int playPosition, int step) {

        // An order of -1 on the first item means no shuffle has been made yet.
        if(!data.isEmpty() && data.get(0).shuffleOrder == -1) {
            shuffleOrders(data);
        }

        // Position of the item holding playPosition; if none holds it, the count ends at
        // data.size().
        int currentOrder = 0;
        for(VideoPlayListBean item: data) {
            if(item.shuffleOrder == playPosition) {
                break;
            }
            currentOrder++;
        }

        // Example: orders [2, 0, 1], playPosition 0, step 1 gives index 1 plus 1 = 2, returning 1.
        currentOrder += step;
        // Overshoot is not taken modulo: any index past the end goes to 0 and any below zero goes
        // to the last item.
        if(currentOrder >= data.size()) {
            currentOrder = 0;
        } else if(currentOrder < 0) {
            currentOrder = data.size() - 1;
        }

        int next = data.get(currentOrder).shuffleOrder;
        // A negative order, such as an unshuffled -1, is returned as 0.
        return next < 0 ? 0 : next;
    }

    public static void releasePlayer(@NonNull Player player, String mediaPath, boolean lastPlayComplete) {
        if(lastPlayComplete) {
            player.stop();
        }
        player.release();
    }
}
