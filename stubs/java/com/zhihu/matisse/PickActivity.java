// Stand-in for the Matisse picker library (not served): its picker screen. It opens the system's
// picker, runs the pick's filters on what comes back (a refused item is toasted with its cause)
// and answers its caller RESULT_OK with the accepted items only, else RESULT_CANCELED.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class PickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(getIntent().<Intent>getParcelableExtra(Intent.EXTRA_INTENT), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> accepted = resultCode == RESULT_OK && data != null ? Matisse.accept(Matisse.obtainResult(data)) : null;
        if (accepted != null && !accepted.isEmpty()) {
            ClipData clip = ClipData.newRawUri(null, accepted.get(0));
            for (Uri uri : accepted.subList(1, accepted.size())) clip.addItem(new ClipData.Item(uri));
            Intent result = new Intent().setData(accepted.get(0));
            result.setClipData(clip);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
