package com.pelvonor.chat.refactor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

/**
 * A fragment whose view is the binding VB named by the subclass (`: BaseBindingFragment<XBinding>()`);
 * the binding is inflated here by its static inflate(LayoutInflater, ViewGroup, boolean). binding
 * is null before the view is created and after it is destroyed. initView runs once the view exists.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {
    var binding: VB? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb: VB = inflateBinding(BaseBindingFragment::class.java, inflater, container)
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    open fun initView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/**
 * Inflates the binding class given as the type argument of [base] in this object's class, without
 * attaching it to [parent].
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> Any.inflateBinding(base: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): VB {
    var type: Class<*> = javaClass
    while (type.superclass != base) {
        type = type.superclass ?: throw IllegalStateException("${javaClass.name} does not extend ${base.name}")
    }
    val bindingClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
    val inflate = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    return inflate.invoke(null, inflater, parent, false) as VB
}
