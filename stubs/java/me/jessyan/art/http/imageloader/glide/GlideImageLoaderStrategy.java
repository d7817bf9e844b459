// Stand-in for MVPArt (me.jessyan.art): GlideImageLoaderStrategy. The app loads images with Glide directly.
package me.jessyan.art.http.imageloader.glide;

public class GlideImageLoaderStrategy {
}
