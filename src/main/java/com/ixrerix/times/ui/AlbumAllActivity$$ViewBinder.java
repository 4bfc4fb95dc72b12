/*
 * Binds the views AlbumAllActivity uses from their layout ids onto its fields and returns an
 * Unbinder that clears them again. Each lookup goes through Finder as a required view and is then
 * cast to the field's declared type. A missing or mismatched view therefore stops binding at that
 * field.
 */
package com.ixrerix.times.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.IndicatorView2;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

public class AlbumAllActivity$$ViewBinder<T extends AlbumAllActivity>
    implements ViewBinder<T>
{

    public AlbumAllActivity$$ViewBinder()
    {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        // The unbinder is made before any lookup and keeps a reference to the target, which unbind
        // later clears.
        AlbumAllBindingUnbinder<T> unbinder = createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.album_filt_text, "field 'filt_text'");
        target.filt_text = (TextView)finder.castView(view, R.id.album_filt_text, "field 'filt_text'");
        view = (View)finder.findRequiredView(source, R.id.album_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerViewForTitle)finder.castView(view, R.id.album_recycler, "field 'mRecyclerView'");
        view = (View)finder.findRequiredView(source, R.id.filter_txt, "field 'filter_txt'");
        target.filter_txt = (IndicatorView2)finder.castView(view, R.id.filter_txt, "field 'filter_txt'");
        view = (View)finder.findRequiredView(source, R.id.albumListEmptyText, "field 'emptyText'");
        target.emptyText = (TextView)finder.castView(view, R.id.albumListEmptyText, "field 'emptyText'");
        view = (View)finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
        target.tvResult = (TextView)finder.castView(view, R.id.tv_result, "field 'tvResult'");
        return unbinder;
    }

    /**
     * Protected hook: a subclass can return its own unbinder that clears extra fields.
     */
    protected AlbumAllBindingUnbinder<T> createUnbinder(T target)
    {
        return new AlbumAllBindingUnbinder<>(target);
    }

    protected static class AlbumAllBindingUnbinder<T extends AlbumAllActivity>
        implements Unbinder
    {
        private T target;

        protected AlbumAllBindingUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // Unbinding twice throws, because target is set to null after the first clearing.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(target);
            target = null;
        }

        protected void clearBindings(T activity)
        {
            // Every field set in bind is nulled here, so the activity no longer holds the views
            // after unbinding.
            activity.filt_text = null;
            activity.mRecyclerView = null;
            activity.filter_txt = null;
            activity.emptyText = null;
            activity.tvResult = null;
        }
    }
}
