// Stand-in for MVPArt (me.jessyan.art): GlideArt, the entry to its Glide request chain (real Glide underneath).
package me.jessyan.art.http.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.ViewTarget;

public final class b_2 {
    public static Requests m(Activity activity) {
        return new Requests(Glide.with(activity));
    }

    public static Requests aJ(Context context) {
        return new Requests(Glide.with(context));
    }

    public static Requests a(FragmentActivity activity) {
        return new Requests(Glide.with(activity));
    }

    /** GlideRequests. */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** load(String). */
        public Request bT(String url) {
            return new Request(manager.load(url));
        }
    }

    /** GlideRequest. */
    public static final class Request {
        private RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        /** placeholder(int). */
        public Request dW(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        /** error(int). */
        public Request dX(int resourceId) {
            builder = builder.error(resourceId);
            return this;
        }

        public ViewTarget<ImageView, Drawable> into(ImageView view) {
            return builder.into(view);
        }
    }
}
