package com.pelvonor.chat.modules.me;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.Video;
import com.pelvonor.chat.utils.ApiUtils;

/**
 * Plays the video of the extra "video" (its file on the asset host, or a full URL). The extra
 * "showLikeLayout" asks for the like bar, which this screen does not have.
 */
public class VideoPlayerActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.video, "");
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("video");
        if (!(extra instanceof Video)) return;
        String filename = ((Video) extra).filename;
        if (filename == null || filename.isEmpty()) return;
        VideoView videoView = new VideoView(this);
        ((FrameLayout) findViewById(R.id.flPageBody)).addView(videoView);
        videoView.setVideoURI(Uri.parse(filename.startsWith("http") ? filename : ApiUtils.getAssetHost() + "/" + filename));
        videoView.start();
    }
}
