/*
 * Supplies the drawer row's layout, its localized texts and a file-type icon to the
 * CommonDrawerRenameView base class. initAttributes inflates the row layout into this view and
 * stores its children in inherited fields, and the string getters hand the base class its rename,
 * in-use and loading texts. applyFileType writes through typeIcon and downloadIcon, so it needs
 * initAttributes to have filled them first.
 */
package hd.video.player.videoplayer.five.view;

import android.content.Context;
import android.supprot.design.widgit.view.CommonDrawerRenameView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import hd.video.player.videoplayer.R;

/**
 * 侧滑菜单中带重命名功能的视图
 */
public class DrawerRenameView extends CommonDrawerRenameView {
    public DrawerRenameView(Context context) {
        super(context);
    }

    public DrawerRenameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerRenameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected String getRenameStr() {
        // Each getter reads the inherited context's resources on every call rather than caching
        // the text.
        return context.getString(R.string.rename_video_click_hint);
    }

    @Override
    protected String getInUseStr() {
        return context.getString(R.string.name_is_in_use);
    }

    @Override
    protected String getLoadingStr() {
        return context.getString(R.string.loading_dots);
    }

    @Override
    public void initAttributes(final AttributeSet attrs) {
        // Without a context nothing is inflated, and the view fields keep whatever values the base
        // class gave them.
        if (getContext() == null) {
            return;
        }
        // Inflating with this view as root makes the layout's children children of this view,
        // which the findViewById lookups below rely on.
        LinearLayout.inflate(getContext(), R.layout.drawer_rename_view_content_layout, this);
        findViewById(R.id.invisibility_view);
        thumbnail = findViewById(R.id.thumbnail);
        typeIcon = findViewById(R.id.file_type_icon);
        durationText = findViewById(R.id.duration);
        sizeText = findViewById(R.id.size_text);
        nameText = findViewById(R.id.title_file_name);
        downloadIcon = findViewById(R.id.title_download_icon);
        missingMark = findViewById(R.id.missing_mark);

        // A tap on the missing mark opens the base class's rename dialog.
        missingMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRenameDialog();
            }
        });
        // Clipping to the outline cuts this view's drawing to its outline shape, such as the
        // rounded bounds its background provides.
        findViewById(R.id.invisibility_view).setClipToOutline(true);
    }


    @Override
    public void applyFileType(int type, boolean isVideo) {
        int resourceId;

        // Any type code outside 2 to 7, including 0, 1 or a negative value, falls through to the
        // default icon.
        switch (type) {
            case 2:
                resourceId = 2131231052;
                break;
            case 3:
                resourceId = 2131231036;
                break;
            case 4:
                resourceId = 2131230976;
                break;
            case 5:
                resourceId = 2131230972;
                break;
            case 6:
                resourceId = 2131230973;
                break;
            case 7:
                resourceId = 2131231001;
                break;
            default:
                resourceId = 2131231029;
                break;
        }

        typeIcon.setImageResource(resourceId);

        // Non-video files also show the same icon in downloadIcon, tinted black.
        if (!isVideo) {
            downloadIcon.setVisibility(VISIBLE);
            downloadIcon.setImageResource(resourceId);
            // mutate() gives this drawable its own state, so the black tint does not spread to
            // other drawables loaded from the same resource, such as the one in typeIcon.
            downloadIcon.getDrawable().mutate();
            DrawableCompat.setTint(downloadIcon.getDrawable(),
                    ContextCompat.getColor(context, R.color.black));
        }
    }


}
