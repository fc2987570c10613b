package com.calvotor.person.model

/** The bind-card model under the name its presenter asks the factory for. */
typealias BindMemberCardModel = BindMemeberCardModel
