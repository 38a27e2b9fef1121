package model

/** One ad slot of the backend's ad config: its key (such as "splashFirst") and whether it is on. */
class AdStatus(val key: String, val isEnabled: Boolean)
