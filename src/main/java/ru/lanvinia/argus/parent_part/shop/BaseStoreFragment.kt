/*
 * Open, empty dialog-fragment subclass that store screens can extend.
 */
package ru.lanvinia.argus.parent_part.shop

import ru.lanvinia.argus.fragments.BaseDialogFragment

open class BaseStoreFragment : BaseDialogFragment()
