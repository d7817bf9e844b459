/*
 * Builds a title-less dialog for the address selection layout. The dialog sits at the bottom,
 * spans the screen width, takes four sevenths of the display height, closes on a touch outside it
 * and uses a bottom animation style.
 */
package cn.alvirex.yanxuan.mvp.adress;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.alvirex.yanxuan.R;

public class AdressAelectFragment extends DialogFragment {
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) { 
        dialog = new Dialog(getActivity(),R.style.BottomMatchDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_adress_selete);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        //        设置动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        //指示dialog窗口相对于屏幕的位置，默认居中它
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The multiplication runs before the integer division, so 4/7 is not rounded down to zero
        // first; for a 1920-pixel display this gives 1920 * 4 / 7 = 1097 pixels.
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 4 / 7;
        // The changed attributes are written back so the gravity, width and height take effect.
        window.setAttributes(params);
        configureDialog(dialog);

        return dialog;
    }

    private void configureDialog(Dialog dialog) {

    }
}
