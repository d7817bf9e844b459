// Stand-in for MVPArt (me.jessyan.art): GlideImageLoaderStrategy. The app loads images through GlideArt (b_2).
package me.jessyan.art.http.imageloader.glide;

public class GlideImageLoaderStrategy {
}
