/*
 * Data binding adapters that load an image into an ImageView from a nullable string or resource
 * id, with an optional placeholder resource. The string entry points bindImage and bindCycleImage
 * sort the value into a resource URI, a numeric id, a URL or a resource name, and pass it to the
 * matching loader. Each loader builds a Glide request and starts it into the view. The bindCycle
 * loaders always add a circle crop, while the plain loaders attach options only when a placeholder
 * is given.
 */
package com.v6.ui

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.v6.utils.extFun.isInteger

/**
 * This single-attribute form serves layouts that set bindImage without a placeholder; it passes 0,
 * which the three-argument form treats as no placeholder.
 */
@BindingAdapter("bindImage")
fun bindImage(view: ImageView, path: String?) {
    bindImage(view, path, 0)
}

@BindingAdapter("bindImage", "placeholder")
fun bindImage(view: ImageView, path: String?, placeholder: Int) {
    // A null or empty path starts no request, so without a placeholder the view keeps whatever
    // image it showed before.
    if (path == null || path.isEmpty()) {
        if (placeholder != 0) {
            view.setImageResource(placeholder)
        }
        return
    }


    when {
        // Branch order matters: resource URIs are matched first, then an all-numeric string is
        // taken as a resource id, then any value starting with http, which covers https too.
        path.startsWith("android.resource://") -> {
            bindImageLocal(view, path, placeholder)
        }
        path.isInteger() -> {
            bindImageLocal(view, path.toInt(), placeholder)
        }
        path.startsWith("http") -> {
            bindImageUrl(view, path, placeholder)
        }
        else -> {
            // Any other value is looked up as a resource name, first as a drawable of this app and
            // then as a mipmap; for example, ic_logo resolves to the drawable if one exists,
            // otherwise to the mipmap of that name.
            var imageId = view.resources.getIdentifier(path, "drawable", view.context.packageName)
            if (imageId == 0) {
                imageId = view.resources.getIdentifier(path, "mipmap", view.context.packageName)
            }
            if (imageId == 0) {
                // With a null type and package, getIdentifier matches only a fully qualified name
                // of the form package:type/entry, and it still yields 0 when nothing matches.
                imageId = view.resources.getIdentifier(path, null, null)
            }
            bindImageLocal(view, imageId, placeholder)

        }
    }
}

@BindingAdapter("bindImageLocal")
fun bindImageLocal(view: ImageView, id: Int?) {
    bindImageLocal(view, id, 0)
}

@BindingAdapter("bindImageLocal", "placeholder")
fun bindImageLocal(view: ImageView, id: Int?, placeholder: Int) {
    val load = Glide.with(view).load(if (id == null) 0 else id)
    // Options are attached only for a nonzero placeholder, so 0 leaves the request without a
    // placeholder option.
    if (placeholder != 0) {
        load.apply(getGlideRequestOptions(placeholder))
    }
    load.into(view)
}

@BindingAdapter("bindImageLocal")
fun bindImageLocal(view: ImageView, uri: String?) {
    bindImageLocal(view, uri, 0)
}

@BindingAdapter("bindImageLocal", "placeholder")
fun bindImageLocal(view: ImageView, uri: String?, placeholder: Int) {
    // A null uri becomes an empty string before parsing, so a request is still issued.
    val load = Glide.with(view).load(Uri.parse(uri ?: ""))
    if (placeholder != 0) {
        load.apply(getGlideRequestOptions(placeholder))
    }
    load.into(view)
}


@BindingAdapter("bindImageUrl")
fun bindImageUrl(view: ImageView, url: String?) {
    bindImageUrl(view, url, 0)
}

@BindingAdapter("bindImageUrl", "placeholder")
fun bindImageUrl(view: ImageView, url: String?, placeholder: Int) {
    val load = Glide.with(view).load(url ?: "")
    if (placeholder != 0) {
        load.apply(getGlideRequestOptions(placeholder))
    }
    load.into(view)
}

@BindingAdapter("bindCycleImage")
fun bindCycleImage(view: ImageView, path: String?) {
    bindCycleImage(view, path, 0)
}

@BindingAdapter("bindCycleImage", "placeholder")
fun bindCycleImage(view: ImageView, path: String?, placeholder: Int) {

    if (path == null || path.isEmpty()) {
        if (placeholder != 0) {
            view.setImageResource(placeholder)
        }
        return
    }

    when {
        path.startsWith("android.resource://") -> {
            bindCycleImageLocal(view, path, placeholder)
        }
        path.isInteger() -> {
            bindCycleImageLocal(view, path.toInt(), placeholder)
        }
        path.startsWith("http") -> {
            bindCycleImageUrl(view, path, placeholder)
        }
        else -> {
            var imageId = view.resources.getIdentifier(path, "drawable", view.context.packageName)
            if (imageId == 0) {
                imageId = view.resources.getIdentifier(path, "mipmap", view.context.packageName)
            }
            if (imageId == 0) {
                imageId = view.resources.getIdentifier(path, null, null)
            }
            bindCycleImageLocal(view, imageId, placeholder)

        }
    }
}

@BindingAdapter("bindCycleImageLocal")
fun bindCycleImageLocal(view: ImageView, id: Int?) {
    bindCycleImageLocal(view, id, 0)
}

@BindingAdapter("bindCycleImageLocal", "placeholder")
fun bindCycleImageLocal(view: ImageView, id: Int?, placeholder: Int) {
    val load = Glide.with(view).load(if (id == null) 0 else id)
    // Unlike bindImageLocal, the options are applied even when placeholder is 0, so the circle
    // crop is kept in every case.
    load.apply(getGlideRequestOptions(placeholder).circleCrop())
    load.into(view)
}

@BindingAdapter("bindCycleImageLocal")
fun bindCycleImageLocal(view: ImageView, uri: String?) {
    bindCycleImageLocal(view, uri, 0)
}

@BindingAdapter("bindCycleImageLocal", "placeholder")
fun bindCycleImageLocal(view: ImageView, uri: String?, placeholder: Int) {
    Glide.with(view).load(Uri.parse(uri ?: ""))
        .apply(getGlideRequestOptions(placeholder).circleCrop().circleCrop())
        .into(view)
}


@BindingAdapter("bindCycleImageUrl")
fun bindCycleImageUrl(view: ImageView, url: String?) {
    bindCycleImageUrl(view, url, 0)
}

@BindingAdapter("bindCycleImageUrl", "placeholder")
fun bindCycleImageUrl(view: ImageView, url: String?, placeholder: Int) {
    Glide.with(view).load(url ?: "")
        .apply(getGlideRequestOptions(placeholder).circleCrop().circleCrop())
        .into(view)
}

/**
 * Each call builds a new RequestOptions, so options made for one view are not shared with another.
 */
private fun getGlideRequestOptions(placeholder: Int): RequestOptions = RequestOptions().placeholder(placeholder)
