package com.ixrodex.notifications.source.local

import com.ixrodex.notifications.source.entities.SurveyEntity
import io.paperdb.Paper

/**
 * Surveys stored on the device (Paper book "surveys", keyed by survey id), for their read state.
 */
class SurveysDao {

    private val book = Paper.book("surveys")

    fun query(id: String): SurveyEntity? = book.read<SurveyEntity>(id)

    fun insertOrUpdate(entity: SurveyEntity) {
        book.write(entity.id, entity)
    }
}
