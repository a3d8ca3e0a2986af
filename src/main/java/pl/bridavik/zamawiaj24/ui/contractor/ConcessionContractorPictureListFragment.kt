/*
 * Shows the pictures of the concession held by the host ConcessionContractorActivity in a
 * one-column list, adds photos taken in CameraActivity and deletes them through a row context
 * menu. onAttach stores the host. onViewCreated builds the adapter and calls notifySetDataChanged,
 * which copies concession.pictureDatas into the adapter. A camera result with request code 16 is
 * saved to the database, appended to that list, and then the list is refreshed. Deletion removes
 * the picture from the list and the database, and then refreshes the same way.
 */
package pl.bridavik.zamawiaj24.ui.contractor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.nostra13.universalimageloader.core.ImageLoader
import com.zenlenia.autils.AutoNoColumnsGridLayoutManager
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import java.io.File
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.AlertConfirmDeletePhotoBinding
import pl.bridavik.zamawiaj24.databinding.RowPictureBinding
import pl.bridavik.zamawiaj24.greendao.model.PictureData
import pl.bridavik.zamawiaj24.greendao.utils.DbUtil
import pl.bridavik.zamawiaj24.greendao.utils.deleteAll
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.camera.CameraActivity
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButtonV2
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.getInflater
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

/**
 * Lista zdjęć kontrahenta
 */
class ConcessionContractorPictureListFragment : BaseFragmentKT(), SupportFloatingActionButtonV2 {
	/**
	 * Set in onAttach with as?, so it stays null when the host is another activity type. The
	 * concession and write-access checks read through it.
	 */
	private var activity: ConcessionContractorActivity? = null
	private lateinit var adapter: ArrayRVAdapter<PictureData, PictureViewHolder>

	/**
	 * Lazy because requireView() only works once the view exists. It is first read in
	 * PictureViewHolder init. It is used only to supply item sizes, since the RecyclerView itself
	 * gets a plain GridLayoutManager.
	 */
	private val autoNoColumnsGeidLayoutManager by lazy {
		AutoNoColumnsGridLayoutManager(context, requireView().findViewById<RecyclerView>(R.id.recyclerView), resources.getDimensionPixelSize(R.dimen.visitPhotos_defaultImageSize))
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_concession_contractor_photos, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView) ?: return
		// Starts empty; notifySetDataChanged fills it.
		adapter = object : ArrayRVAdapter<PictureData, PictureViewHolder>(emptyList()) {
			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
				return PictureViewHolder(parent)
			}
		}

		recyclerView.adapter = adapter
		recyclerView.layoutManager = GridLayoutManager(activity, 1)
		recyclerView.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))

		notifySetDataChanged()
	}

	/**
	 * Ustawia dane
	 */
	private fun notifySetDataChanged() {
		// With no concession loaded, the adapter keeps whatever items it already had.
		val concession = activity?.concession ?: return
		Observable.fromCallable {
			// toList() makes a separate copy, so later add/remove calls on pictureDatas don't
			// change the adapter's items. A null list becomes an empty one.
			concession.pictureDatas?.toList() ?: emptyList()
		}.composeQ(FragmentEvent.DESTROY_VIEW).subscribe {
			adapter.setItems(it)
			adapter.notifyDataSetChanged()
		}
	}

	override fun setFloatingActionButton(fab: FloatingActionButton): Boolean {
		// Returns true only with write access and a loaded concession, after setting the add icon.
		// Otherwise the icon is left untouched.
		if (activity?.isWriteAccess == true && activity?.concession != null) {
			fab.setImageResource(R.drawable.ic_action_add)
			return true
		}
		return false
	}

	/**
	 * Kliknięto dodawanie zdjęcia
	 */
	override fun onFloatingActionButtonClicked(fab: FloatingActionButton) {
		if (activity?.isWriteAccess == true) {
			startCameraActivity()
		} else {
			// Without write access the user gets a notAllowEdit toast instead of the camera.
			longToast(R.string.notAllowEdit)
		}
	}

	/**
	 * Inicjuje zbieranie zdjęcia
	 */
	private fun startCameraActivity() {
		// Request code 16 must match the check in onActivityResult, or the photo is never saved.
		startActivityForResult(
			Intent(super.getActivity(), CameraActivity::class.java),
			16)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 16) {
			onClosedCameraActivity(requestCode, resultCode, data)
		}
	}

	/**
	 * Zamknięto [CameraActivity]
	 */
	private fun onClosedCameraActivity(requestCode: Int, resultCode: Int, data: Intent?) {
		// Cancelled results and results without an Intent are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {

			val concession = activity?.concession
			if (concession == null) {
				shortToast(R.string.error)
				return
			}

			// The image path comes back under the "patch-image" extra. A missing or empty path is
			// ignored without any message.
			val patch = data.getStringExtra("patch-image")
			if (patch != null && patch.isNotEmpty()) {
				val file = File(patch)
				if (!file.exists()) {
					shortToast(R.string.fileNotExist)
					return
				}

				val pictureData = PictureData().apply {
					path = file.path
					guid = DbUtil.rndGuid()
					// The new record is linked to its concession through the concession's guid.
					concessionContractorGUID = concession.guid
					doSend = true
					sendTime = null
				}

				// The record is persisted first and then appended to the in-memory list, because
				// notifySetDataChanged reads only that list.
				db.pictureDataDao.insertOrReplace(pictureData)
				concession.pictureDatas.add(pictureData)
				notifySetDataChanged()
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		activity = context as? ConcessionContractorActivity
	}

	private fun onDeletePictureClicked(picture: PictureData?) {
		if (picture == null) {
			return
		}

		// The confirmation dialog previews the picture that is about to be deleted.
		val v = AlertConfirmDeletePhotoBinding.inflate(LayoutInflater.from(context))
		ImageLoader.getInstance().displayImage("file:///${picture.path}", v.image)

		AlertDialog.Builder(requireActivity()).apply {
			setTitle(R.string.confirm)
			setView(v.root)
			// The deletion runs from the button labelled yes, which is registered as the negative
			// button. The no button just closes the dialog.
			setNegativeButton(android.R.string.yes) { _, _ -> deletePictureData(picture) }
			setPositiveButton(android.R.string.no, null)
		}.show()
	}

	/**
	 * Usuwa zdjęcie
	 */
	private fun deletePictureData(picture: PictureData) {

		// usuwamy z lokalnej aplikacji
		val concession = activity?.concession ?: return
		// The list removal matters for the display, since the refresh reads the list and not the
		// database.
		concession.pictureDatas.remove(picture)
		picture.deleteAll(db)
		notifySetDataChanged()
	}

	private inner class PictureViewHolder(parent: ViewGroup) :
		ViewHolderBinding<RowPictureBinding, PictureData>(RowPictureBinding.inflate(parent.getInflater(), parent, false)),
		AutoNoColumnsGridLayoutManager.VHResponsible {

		init {
			// Each row is sized once, when its holder is created, from the layout manager's
			// current width and height.
			updateLayout(autoNoColumnsGeidLayoutManager.currentWidth, autoNoColumnsGeidLayoutManager.currentHeight)

			binding.root.setOnCreateContextMenuListener { menu, _, _ ->
				menu
					.add(R.string.delete)
					.setOnMenuItemClickListener {
						// item is the PictureData bound at the time of the click.
						// onDeletePictureClicked returns early when it is null.
						onDeletePictureClicked(item)
						true
					}
			}

			binding.root.setOnClickListener {
				val item = item ?: return@setOnClickListener

				val file = File(item.path)
				// The file is exposed through FileProvider under the provider_photo_path
				// authority, so the external viewer gets a content URI.
				val uriForFile = FileProvider.getUriForFile(
					context,
					context.getString(R.string.provider_photo_path),
					file)
				Common.showImageInExternalApplication(activity, uriForFile, true)
			}
		}

		override fun bind(b: RowPictureBinding, item: PictureData?, position: Int) {
			ImageLoader.getInstance().displayImage("file:///${item!!.path}", b.image)

			updatePictureCategory(b, item)
		}

		private fun updatePictureCategory(b: RowPictureBinding, item: PictureData?) {
			// A picture without a category shows empty text.
			b.tvCategory.text = item!!.pictureCategory?.name ?: ""
		}

		/**
		 * Implements VHResponsible. init calls it with the layout manager's current size.
		 */
		override fun updateLayout(width: Int, height: Int) {
			binding.root.updateLayoutParams {
				this.width = width
				this.height = height
			}
		}
	}
}
