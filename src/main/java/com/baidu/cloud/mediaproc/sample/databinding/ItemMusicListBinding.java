/*
 * Provides typed inflate and bind overloads for the item_music_list layout's binding. Overloads
 * without a DataBindingComponent substitute DataBindingUtil's default one and call the fuller
 * form. Each then reaches DataBindingUtil.inflate or the base bind with R.layout.item_music_list
 * and casts to this type. The layout has no variables or named views, so this class keeps no
 * fields; ItemMusicListBindingImpl holds the dirty flag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * Binding for item_music_list. One item of the music list.
 */
public abstract class ItemMusicListBinding extends ViewDataBinding {

    /**
     * Passes the observed-field count up; the subclass passes 0.
     */
    protected ItemMusicListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // A non-null root gives layout params, and attachToRoot also adds the item view to root.
        return (ItemMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.item_music_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated parentless and unattached, so the caller places the returned view.
        return (ItemMusicListBinding)DataBindingUtil.inflate(inflater, R.layout.item_music_list, (ViewGroup)null, false, component);
    }

    public static ItemMusicListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // For a view whose root came from item_music_list.
        return (ItemMusicListBinding)bind(component, view, R.layout.item_music_list);
    }
}
