/*
 * RecyclerView adapter for the video grid over a list it keeps and grows. onBindViewHolder fills a
 * Holder's poster (through Glide), name and remarks from the CmsVideo at that position, and sends
 * item clicks to MainActivity.showEpisodeDialog. Later pages arrive through add, which appends and
 * notifies only the new range, so existing rows are not rebound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.cmsplayer.CmsVideo;
import com.example.cmsplayer.MainActivity;
import com.example.cmsplayer.R;

import java.util.List;

// 影片网格：海报、名称、备注；点击打开选集弹窗
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public final MainActivity activity;
    /**
     * Mutated by add, so it must be a modifiable list; VideoListCallback passes a fresh ArrayList.
     */
    public final List<CmsVideo> videos;

    public VideoAdapter(MainActivity activity, List<CmsVideo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    // 追加下一页的数据
    public final void add(List<CmsVideo> list) {
        int start = videos.size();
        videos.addAll(list);
        // start is the old size. For example, 20 rows plus 10 new ones notifies positions 20 to
        // 29, and an empty list notifies a zero-length range.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        CmsVideo video = videos.get(position);
        Glide.with(activity).load(video.getVod_pic()).into(holder.poster);
        holder.name.setText(video.getVod_name());
        holder.remarks.setText(video.getVod_remarks());
        // The listener is set again on every bind because holders are reused for other positions.
        // The lambda captures this video, not the position.
        holder.itemView.setOnClickListener(v -> activity.showEpisodeDialog(video));
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    /**
     * Holds the three child views of item_video so that binding avoids repeated findViewById.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView name;
        public final TextView remarks;

        public Holder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.img_video_poster);
            this.name = (TextView) view.findViewById(R.id.tv_video_name);
            this.remarks = (TextView) view.findViewById(R.id.tv_video_remarks);
        }
    }
}
