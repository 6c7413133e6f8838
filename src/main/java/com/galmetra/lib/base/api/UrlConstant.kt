/*
 * Mutable base URLs for the API and web pages, plus a path segment.
 */
package com.galmetra.lib.base.api

object UrlConstant {

    var BASE_URL = "https://lms.example"

    var WEB_BASE_URL = "https://lms.example"

    const val BIZ_OIM = "/biz-oim/"
}
