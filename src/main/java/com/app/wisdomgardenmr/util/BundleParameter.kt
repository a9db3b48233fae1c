package com.app.wisdomgardenmr.util

/**
 * Extra keys shared by code that writes and reads intent extras.
 */
class BundleParameter {

    companion object {

        /** Bundle key for the URL to open on launch. */
        const val LAUNCH_URL = "launchURL"

    }

}
