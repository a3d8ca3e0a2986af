/*
 * Groups document details by dictionary item. It collects the dictionary item of every feature
 * value and keeps one item per distinct item text. Each text then maps to every detail that holds
 * a feature value with an equal dictionary item. One detail can appear under several keys, and
 * empty input gives an empty map.
 */
package pl.bridavik.zamawiaj24.ui.statistics.math

import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue

fun filterDocDetail(docDetails: List<DocDetail>): MutableMap<String, List<DocDetail>> {
    val clusters = mutableMapOf<String, List<DocDetail>>()
    val featureValues: MutableList<FeatureValue> = mutableListOf()
    docDetails.forEach {
        featureValues.addAll(it.featureValue)
    }

    val itemsList = mutableListOf<DictionaryItems>()
    featureValues.forEach {
        itemsList.add(it.dictionaryItem)
    }

    //unique Items
    val seenItems = HashSet<String>()
    val unique = mutableListOf<DictionaryItems>()

    // The first occurrence of each text wins, so each cluster is matched by equality with that
    // first instance.
    for (item in itemsList) {
        if (seenItems.add(item.item)) { // add() returns false if item.item already exists
            unique.add(item)
        }
    }

    unique.forEach { featuresValue ->
        val include = mutableListOf<DocDetail>()
        docDetails.forEach {docDetail ->
            if (docDetail.featureValue.any { it.getDictionaryItem() == featuresValue}) {
                include.add(docDetail)
            }
        }
        clusters[featuresValue.item] = include
    }
    return clusters

}
