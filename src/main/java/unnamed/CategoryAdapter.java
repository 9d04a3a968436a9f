/*
 * RecyclerView adapter over a list of CmsCategory. Each row shows a category name, and a tap
 * records that row as selected, redraws every row and passes the position to the
 * MainActivityAction. selectedPosition starts at 0, so the first category is marked before any
 * tap.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.cmsplayer.CmsCategory;
import com.example.cmsplayer.R;

import java.util.List;

// 分类标签列表：选中的分类显示金色
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public final List<CmsCategory> categories;
    public final MainActivityAction action;
    public int selectedPosition;

    public CategoryAdapter(List<CmsCategory> categories, MainActivityAction action) {
        this.categories = categories;
        this.action = action;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.name.setText(categories.get(position).getType_name());
        holder.name.setTextColor(selected ? Color.parseColor("#FFD700") : Color.parseColor("#DDDDDD"));
        holder.name.setBackgroundColor(Color.parseColor(selected ? "#444444" : "#2A2A2A"));
        // A new listener is set on every bind, so it reads the position from the holder at click
        // time, because the bound position can be stale after changes.
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or the data was just changed, so the tap
            // is ignored.
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = clicked;
            // Rebinding all rows is what takes the gold colour off the row that was selected
            // before.
            notifyDataSetChanged();
            // The action gets the adapter position, so it must index the same list the adapter
            // shows.
            action.invoke(clicked);
        });
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.tv_category_name);
        }
    }
}
