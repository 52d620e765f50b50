package com.cyrivia.caculatorlock.screen.language.model

/**
 * A language choice: flag drawable, display name and language code.
 */
data class Country(val icon: Int, val name: String, val locale: String)
