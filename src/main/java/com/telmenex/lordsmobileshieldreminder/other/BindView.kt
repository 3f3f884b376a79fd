package com.telmenex.lordsmobileshieldreminder.other

import android.view.View
import androidx.fragment.app.Fragment
import app.alarm.control.FragmentViewFinder
import app.alarm.control.RequiredViewFinder
import app.alarm.control.ViewByIdFinder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view with this id in the fragment's view, looked up on first read and again after each stop
 * (the fragment's view may be recreated). A missing view throws, naming the property.
 */
@Suppress("UNCHECKED_CAST")
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    Lazy(RequiredViewFinder(FragmentViewFinder.instance, id) as (Fragment, KProperty<*>) -> V)

/** The child view with this id, looked up on first read. A missing view throws, naming the property. */
@Suppress("UNCHECKED_CAST")
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
    Lazy(RequiredViewFinder(ViewByIdFinder.instance, id) as (View, KProperty<*>) -> V)
