/*
 * Builds and reads back the details filter dialog. The companion sets up a QuickDialog builder
 * with this controller class, a title, OK/Cancel buttons and cancelability. The dialog then calls
 * onCreateBuilder, which inflates the layout and fills five spinners from database rows and enum
 * values. It preselects the values of the app's current DetailsFilterData. getDetailsFilterData
 * reads the spinners back into a new DetailsFilterData, so it relies on onCreateBuilder having set
 * the lateinit binding and controllers first.
 */
package pl.bridavik.zamawiaj24.widgets.controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zenlenia.autils.function.Function
import com.zenlenia.autils.spinner.AliasSpinController
import com.zenlenia.autils.spinner.SpinAliasObject
import com.zenlenia.autils.spinner.SpinnerController
import com.zenlenia.quickdialog.ControllerQD
import com.zenlenia.quickdialog.QuickDialog
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogFilterDetailsBinding
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory
import pl.bridavik.zamawiaj24.greendao.model.Unit
import pl.bridavik.zamawiaj24.utils.enumerables.DetailSortingProperties
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType
import pl.bridavik.zamawiaj24.utils.enumerables.StockState
import pl.bridavik.zamawiaj24.widgets.filters.DetailsFilterData

class FilterDetailsQDCtrl : ControllerQD() {
	
	private lateinit var quickDialog : QuickDialog
	private lateinit var context : Context
	private lateinit var binding : DialogFilterDetailsBinding
	private lateinit var sortTypeCtrl : SpinnerController<SortingType>
	private lateinit var sortPropertyCtrl : SpinnerController<DetailSortingProperties>
	private lateinit var categoryCtrl : SpinnerController<DetailCategory>
	private lateinit var primaryUnitCtrl : SpinnerController<Unit>
	private lateinit var stockStateCtrl : SpinnerController<StockState>
	
	override fun onCreate(quickDialog : QuickDialog, savedInstanceState : Bundle?) {
		super.onCreate(quickDialog, savedInstanceState)
		this.quickDialog = quickDialog
	}
	
	override fun onCreateBuilder(builder : AlertDialog.Builder, savedInstanceState : Bundle?) : AlertDialog.Builder {
		// The builder's context is stored before initSpinners runs, because the spinner adapters
		// and string lookups below all need it.
		context = builder.context
		
		binding = DialogFilterDetailsBinding.inflate(LayoutInflater.from(context))
		
		initSpinners()
		builder.setView(binding.root)
		return builder
	}
	
	/**
	 * Each spinner is built first and given a default. Only then are the stored filter values
	 * applied, so a failed lookup still leaves a usable default.
	 */
	private fun initSpinners() {
		val session = App.instance().db()
		val detailsFilterData = App.instance().getDetailsFilterData()
		
		val privateCompanies = session.detailCategoryDao.loadAll()
		val privateCompAliasGetter : Function<DetailCategory, SpinAliasObject<*>> = Function { detailCategory -> SpinAliasObject.Getter(detailCategory, DetailCategory::getName)}
		// The first entry is a "no selection" text item, followed by categories in ascending oid
		// order. A category with a null oid makes the comparator throw a NullPointerException.
		categoryCtrl = AliasSpinController.Builder<DetailCategory>(privateCompAliasGetter)
				.add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
				.addAllSorted(privateCompanies, Comparator { lhs, rhs -> lhs.oid!!.compareTo(rhs.oid!!) })
				.create(context, binding.spinCategory.spinner)
		
		val units = session.unitDao.loadAll()
		val unitGetter : Function<Unit, SpinAliasObject<*>> = Function { unit -> SpinAliasObject.Getter(unit, Unit::getName)}
		primaryUnitCtrl = AliasSpinController.Builder<Unit>(unitGetter)
				.add(SpinAliasObject.StringGetter(context.getString(R.string.spinnerNoSelected)))
				.addAllSorted(units, Comparator { lhs, rhs -> lhs.name!!.toUpperCase().compareTo(rhs.name!!.toUpperCase()) })
				.create(context, binding.spinUnit.spinner)

		val sortingTypeGetter : Function<SortingType, SpinAliasObject<*>> = Function { sortingType -> SpinAliasObject.Getter(sortingType, SortingType::toString)}

		// There is no "no selection" entry here, so index 0 is the enum constant with the lowest
		// value, and setSelection(0) makes it the default.
		sortTypeCtrl = AliasSpinController.Builder<SortingType>(sortingTypeGetter)
				.addAllSorted(SortingType.values().toList(), Comparator { lhs, rhs -> lhs.value.compareTo(rhs.value) })
				.create(context, binding.spinSortingType.spinner)
		sortTypeCtrl.setSelection(0)

		val sortingByGetter : Function<DetailSortingProperties, SpinAliasObject<*>> = Function { property -> SpinAliasObject.Getter(property, DetailSortingProperties::toString)}

		sortPropertyCtrl = AliasSpinController.Builder<DetailSortingProperties>(sortingByGetter)
				.addAllSorted(DetailSortingProperties.values().toList(), Comparator { lhs, rhs -> lhs.value.compareTo(rhs.value) })
				.create(context, binding.spinSortingProp.spinner)
		sortPropertyCtrl.setSelection(0)

		val stockStateGetter : Function<StockState, SpinAliasObject<*>> = Function { stockState ->  SpinAliasObject.Getter(stockState, StockState::toString)}
		stockStateCtrl = AliasSpinController.Builder<StockState>(stockStateGetter)
				.addAllSorted(StockState.values().toList(), Comparator { a, b -> a.value.compareTo(b.value) })
				.create(context, binding.spinStockState.spinner)
		stockStateCtrl.setSelection(0)

		// Selections are applied in this order inside one try block. If any call throws, the rest
		// are skipped and the exception is swallowed. For example, a failure on sortingProperty
		// leaves category, unit and stock state at their defaults.
		try {
			sortTypeCtrl.setSelection(detailsFilterData.sortingType)
			sortPropertyCtrl.setSelection(detailsFilterData.sortingProperty)
			categoryCtrl.setSelection(detailsFilterData.category)
			primaryUnitCtrl.setSelection(detailsFilterData.unit)
			stockStateCtrl.setSelection(detailsFilterData.stockState)
		} catch(e : Exception) {
		
		}
	}
	
	/**
	 * A fresh DetailsFilterData is built from the current spinner selections. The app's stored
	 * instance is not modified here, so the caller decides what to do with the result.
	 */
	fun getDetailsFilterData() : DetailsFilterData {
		val data = DetailsFilterData(context)
		
		data.category = categoryCtrl.itemSelected
		data.unit     = primaryUnitCtrl.itemSelected
		data.stockState     = stockStateCtrl.itemSelected
		
		data.sortingType     = sortTypeCtrl.itemSelected
		data.sortingProperty = sortPropertyCtrl.itemSelected as DetailSortingProperties?
		
		return data
	}
	
	companion object {
		/**
		 * The same builder is returned after configuration. QuickDialog is given the controller as
		 * a class, not an instance.
		 */
		fun newInstanceQD(builder : QuickDialog.Builder) : QuickDialog.Builder {
			builder
					.controller(FilterDetailsQDCtrl::class.java)
					.title(R.string.chooseFilters)
					.positiveButton(R.string.ok)
					.negativeButton(R.string.cancel)
					.cancelable(true)
			return builder
		}
	}
}
