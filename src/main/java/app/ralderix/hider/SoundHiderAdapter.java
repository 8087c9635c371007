/*
 * Feeds a ListView with the entries of one ItemModel, one row per entry, and keeps each file's
 * selection flag in the model itself. Rows are recycled through a ViewHolder held in each view's
 * tag. The checkbox tag carries the row position, so the listener can find the matching entry.
 * Names and paths come from a parallel list of File objects, which must match the model's entries
 * index for index and be at least as long. updateList, checkAll and unCheckAll change selection
 * flags and then redraw the list.
 */
package app.ralderix.hider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class SoundHiderAdapter extends BaseAdapter {
    /**
     * True only when the adapter is created with a HiddenSoundPage as its context.
     */
    boolean hiddenFiles;
    ItemModel item;
    LayoutInflater inflater = null;
    /**
     * Files whose names and paths are displayed, indexed by the same position as the model's
     * entries.
     */
    public ArrayList<File> orignalName = null;

    public SoundHiderAdapter(ItemModel item, Context mContext, ArrayList<File> nameOrignalFile) {
        this.item = item;
        this.inflater = LayoutInflater.from(mContext);
        this.orignalName = nameOrignalFile;
        this.hiddenFiles = mContext instanceof HiddenSoundPage;
    }

    @Override
    public int getCount() {
        return this.item.getFiles().size();
    }

    @Override
    public Object getItem(int position) {
        return this.item.getFiles().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(final int pos, View vi, ViewGroup parent) {
        ViewHolder holder;
        if (vi == null) {
            vi = this.inflater.inflate(R.layout.soundhideradapter, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) vi.findViewById(R.id.imageView1);
            holder.name = (TextView) vi.findViewById(R.id.textView1);
            holder.path = (TextView) vi.findViewById(R.id.textView2);
            holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox1);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The position is stored on the checkbox so the listener reads the current row even after
        // the view has been recycled for another position.
        holder.checkBox.setTag(pos);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Directory entries are skipped, so ticking a box only ever sets a flag on a file
                // entry.
                if (!SoundHiderAdapter.this.item.getFiles().get((Integer) buttonView.getTag()).getFile().isDirectory()) {
                    SoundHiderAdapter.this.item.getFiles().get((Integer) buttonView.getTag()).setSelcted(isChecked);
                }
            }
        });
        // Folders show the folder icon with the checkbox gone. Files show a visible checkbox
        // restored from the model. setChecked then fires the listener set
        // above, which writes the same value back.
        if (this.item.getFiles().get(pos).getFile().isDirectory()) {
            holder.icon.setImageResource(R.drawable.folder);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(R.drawable.file1);
            holder.checkBox.setVisibility(View.VISIBLE);
            if (this.item.getFiles().get(pos).isSelcted()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // Text comes from orignalName, not the model. If that list is shorter than the model, this
        // index throws.
        holder.name.setText(this.orignalName.get(pos).getName());
        if (this.hiddenFiles) {
            holder.path.setText(this.orignalName.get(pos).getAbsolutePath());
        } else {
            holder.path.setText(this.orignalName.get(pos).getAbsolutePath());
        }
        return vi;
    }

    public ItemModel getParentItem() {
        return this.item;
    }

    /**
     * Clears every flag on the incoming model before switching to it, so a newly shown folder
     * starts with nothing selected.
     */
    public void updateList(ItemModel item) {
        for (int k = 0; k < item.innerFiles.size(); k++) {
            item.innerFiles.get(k).setSelcted(false);
        }
        this.item = item;
        notifyDataSetChanged();
    }

    public void unCheckAll() {
        for (int k = 0; k < this.item.innerFiles.size(); k++) {
            this.item.innerFiles.get(k).setSelcted(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every entry, directories included, even though directory rows hide their
     * checkbox.
     */
    public void checkAll() {
        for (int k = 0; k < this.item.innerFiles.size(); k++) {
            this.item.innerFiles.get(k).setSelcted(true);
        }
        notifyDataSetChanged();
    }
}
