/*
 * Shows refund options as a single-choice list of checkboxes, backed by each RefundOptions entry's
 * check flag. Ticking a box clears every flag, sets the ticked one, redraws the list and reports
 * the choice to the listener given through setListener.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundOptions;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class OptionsAdapter extends DefaultAdapter<RefundOptions> {

    /**
     * Same list handed to the superclass; the click handler rewrites its flags in place so that
     * the redraw shows the new choice.
     */
    private List<RefundOptions> list;
    private RefundOptionListener listener;

    public OptionsAdapter(List<RefundOptions> infos) {
        super(infos);
        this.list = infos;
    }

    public void setListener(RefundOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseHolder<RefundOptions> getHolder(View view, int viewType) {
        return new RefundOptionHolder(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_apply_refund;
    }

    private class RefundOptionHolder extends BaseHolder<RefundOptions> {

        CheckBox checkBox;
        TextView titleText;

        public RefundOptionHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_text);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_box);
        }

        @Override
        public void setData(final RefundOptions data, final int position) {
            titleText.setText(data.getTitle());
            // The box shows the entry's flag, set with no listener so the previous row is not told.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(data.isCheck());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Only ticking acts: unticking a box is ignored and leaves every flag as it
                    // was.
                    if (checked) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCheck(false);
                        }
                        list.get(position).setCheck(true);
                        // The redraw rebinds each row from its flag, so the box that was ticked
                        // before is shown unchecked again.
                        notifyDataSetChanged();
                        // The listener must be set before the first tick; position is the one
                        // captured when this row was bound.
                        listener.onOptionSelected(data, position);
                    }
                }
            });
        }
    }

    public interface RefundOptionListener {
        void onOptionSelected(RefundOptions option, int position);
    }
}
