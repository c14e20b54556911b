/*
 * Shows a titled dialog that lists strings in a RecyclerView, with a radio button checked on the
 * preselected index. Each row click goes through an ItemClickListener. That listener reaches this
 * dialog through the adapter's listener field, which must hold an AdapterCallback. It then reports
 * the row position to the dialog's SelectionListener and dismisses the dialog. The caller must set
 * the SelectionListener before any row is clicked.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;

public final class ChoiceDialog extends androidx.appcompat.app.AlertDialog {
    public final Context context;
    public List<String> items = new ArrayList();
    /**
     * This must be set before a row is clicked, because ItemClickListener calls onSelected on it
     * directly.
     */
    public SelectionListener listener;
    public RecyclerView list;
    public TextView titleView;
    public ChoiceAdapter adapter;
    /**
     * An index outside 0..size-1 leaves every row unchecked.
     */
    public final int selectedIndex;
    public final String title;

    /**
     * The check mark is fixed at construction, so a click never moves it; the click closes the
     * dialog instead.
     */
    public static final class ChoiceAdapter extends RecyclerView.Adapter {
        public ChoiceListener listener;
        public final Context context;
        public final List<String> items;
        public final int selectedIndex;

        /**
         * Declares no methods. ItemClickListener casts the stored instance to AdapterCallback to
         * reach the dialog.
         */
        public interface ChoiceListener {
        }

        public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
            public final TextView labelView;
            public final RadioButton radioButton;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                this.labelView = (TextView) itemView.findViewById(R.id.text1);
                this.radioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            }
        }

        public ChoiceAdapter(Context context, List<String> items, int selectedIndex) {
            this.context = context;
            this.items = items;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChoiceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_choice, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChoiceViewHolder viewHolder = (ChoiceViewHolder) holder;
            viewHolder.labelView.setText(this.items.get(position));
            // Both states are set explicitly because holders are recycled. A reused view that was
            // checked for another position would otherwise stay checked.
            if (position == this.selectedIndex) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
            // A fresh listener on each bind captures the position being bound now, not the one the
            // holder had before.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }
    }

    public interface SelectionListener {
        void onSelected(int which);
    }

    /** Adapter listener that gives item clicks access to the owning dialog. */
    public final class AdapterCallback implements ChoiceAdapter.ChoiceListener {
        public ChoiceDialog getDialog() {
            return ChoiceDialog.this;
        }
    }

    /**
     * The list is stored as given and later handed to the adapter, so both share the same
     * instance.
     */
    public ChoiceDialog(Context context, ArrayList list, int selectedIndex, String title) {
        super(context, 0);
        this.context = context;
        this.items = list;
        this.selectedIndex = selectedIndex;
        this.title = title;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.list = (RecyclerView) findViewById(R.id.list);
        this.titleView = (TextView) findViewById(R.id.dialog_title);
        this.adapter = new ChoiceAdapter(this.context, this.items, this.selectedIndex);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.list.setLayoutManager(linearLayoutManager);
        this.list.setAdapter(this.adapter);
        this.titleView.setText(this.title);
        // ItemClickListener reads this field on every click and casts it to AdapterCallback.
        this.adapter.listener = new AdapterCallback();
        // Tapping outside closes the dialog without calling onSelected.
        setCanceledOnTouchOutside(true);
    }
}
