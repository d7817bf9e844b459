package cc.welbevia.turbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of BaseTurboAdapter; findViewById looks inside the row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
