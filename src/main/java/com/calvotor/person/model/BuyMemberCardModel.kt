package com.calvotor.person.model

/** The buy-card model under the name its presenter asks the factory for. */
typealias BuyMemberCardModel = BuyMemberCardDetailModel
