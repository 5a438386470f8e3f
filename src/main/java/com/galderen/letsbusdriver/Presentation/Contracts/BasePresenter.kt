package com.galderen.letsbusdriver.Presentation.Contracts

/** This interface must be implemented by presenters */
interface BasePresenter {

  /** method used to detach the view from the presenter */
  fun detachView()
}
