package pl.bridavik.zamawiaj24.ui.contractor

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButtonV2

/**
 * One floating button shared by the pages of a view pager. The page on screen decides, through
 * SupportFloatingActionButton, whether the button shows and how it looks; a
 * SupportFloatingActionButtonV2 page also receives its clicks. Pages implementing neither hide it.
 */
class FabCtrl<T>(
    private val fab: FloatingActionButton,
    private val viewPager: ViewPager,
    private val adapter: FragmentPagerItemAdapter
) {
    init {
        fab.hide()
        fab.setOnClickListener {
            (currentPage() as? SupportFloatingActionButtonV2)?.onFloatingActionButtonClicked(fab)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update(position)
        })
        // The pages are created in the pager's first layout, so the first page is asked after it.
        viewPager.post { update(viewPager.currentItem) }
    }

    private fun currentPage(): Fragment? = adapter.getPage(viewPager.currentItem)

    private fun update(position: Int) {
        val page = adapter.getPage(position)
        if (page is SupportFloatingActionButton && page.setFloatingActionButton(fab)) fab.show() else fab.hide()
    }
}
