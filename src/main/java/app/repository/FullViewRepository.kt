/*
 * Each method forwards to one ApiService call and returns its result as is, with no caching or
 * error handling. AdsHelper.masterToken is read at every call, so it must be set before the detail
 * or post calls run.
 */
package app.repository

import api.ApiService
import app.data.AdsHelper

/** The app's CMS calls. Calls without a token argument use the stored master token (AdsHelper.masterToken). */
class FullViewRepository(val api: ApiService) {
    suspend fun getToken() = api.getToken()

    suspend fun getSettings(token: String) = api.getSettings(token)

    suspend fun getInitApi(token: String) = api.getInit(token)

    suspend fun getAllPages(token: String) = api.getPages(token)

    suspend fun getAllCategories(token: String) = api.getCategories(token)

    /**
     * Also serves the unfiltered tag list: TagsViewModel sends both kinds of request here, and
     * only the params differ.
     */
    suspend fun getAllTagsSearch(token: String, params: Map<String, String>) = api.getTags(token, params)

    suspend fun getPagesDetails(id: String, slug: String) = api.getPageDetails(AdsHelper.masterToken, id, slug)

    suspend fun getPostDetails(id: String, slug: String) = api.getPostDetails(AdsHelper.masterToken, id, slug)

    suspend fun getPosts(params: Map<String, String>) = api.getPosts(AdsHelper.masterToken, params)
}
