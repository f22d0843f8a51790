package com.melnenia.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The parent page's floating counter over one of its goods lists. Once the list is scrolled past
 * its first row it shows the first visible position and the total; its to-top part scrolls the
 * list back up and hides it. The parent's pages share the counter, so show binds it to this list.
 */
class PositionCounter extends RecyclerView.OnScrollListener {
    private int position;
    private RecyclerView recyclerView;
    private View counter;
    private TextView current;
    private TextView total;
    private View toTop;

    /**
     * Joins the counter to the list once the views exist; until then show only keeps the position.
     */
    void attach(RecyclerView recyclerView, View counter, TextView current, TextView total, View toTop) {
        this.recyclerView = recyclerView;
        this.counter = counter;
        this.current = current;
        this.total = total;
        this.toTop = toTop;
        recyclerView.addOnScrollListener(this);
        show(position);
    }

    void show(int position) {
        this.position = position;
        if (counter == null) {
            return;
        }
        counter.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
        current.setText(String.valueOf(position));
        total.setText(String.valueOf(recyclerView.getAdapter().getItemCount()));
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                counter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A layout pass reports (0, 0); only a scroll by the user moves the counter.
        if (dy != 0) {
            show(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }
}
