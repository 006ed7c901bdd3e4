package helper

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts header adapters in front of a list adapter: attach shows the list adapter through a
 * ConcatAdapter on the RecyclerView, and each addHeader goes before the list, after the headers
 * added earlier.
 */
object HeaderAdapterHelper {

    class Builder(private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        fun attach(recyclerView: RecyclerView): Attached {
            val concatAdapter = ConcatAdapter(adapter)
            recyclerView.adapter = concatAdapter
            return Attached(concatAdapter)
        }
    }

    class Attached(val concatAdapter: ConcatAdapter) {
        private var headerCount = 0

        fun addHeader(header: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
            concatAdapter.addAdapter(headerCount, header)
            headerCount++
        }
    }
}
