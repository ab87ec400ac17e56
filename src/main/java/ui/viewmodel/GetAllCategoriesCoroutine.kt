/*
 * Fetches all categories with the given token and writes the result into
 * SplashViewModel.categoriesLiveData.
 */
package ui.viewmodel

class GetAllCategoriesCoroutine(private val viewModel: SplashViewModel, private val token:String) {

    private  val liveData = viewModel.categoriesLiveData

    suspend fun run(){

        liveData.value = viewModel.repository.getAllCategories(token)
    }

}
