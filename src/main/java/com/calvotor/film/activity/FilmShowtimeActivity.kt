package com.calvotor.film.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.beldelix.LoadingHelper
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.mx.taltatia.Film
import com.calvotor.film.R
import com.calvotor.film.adapter.CinemaShowtimeDateAdapter
import com.calvotor.film.presenter.FilmShowtimePresenter
import com.calvotor.film.view.IFilmShowtimeView
import com.calvotor.film.viewbean.FilmShowtimeViewData

/**
 * One film's showtimes in the cinemas of the city, opened with the film's name and id: the dates
 * with shows on top, and for the chosen date each cinema with its shows and lowest price; a tap on
 * a cinema opens that cinema's showtimes of the film.
 */
class FilmShowtimeActivity : BaseActivity(), IFilmShowtimeView {
    private var filmId = ""
    private val presenter = FilmShowtimePresenter(this)
    private lateinit var dateAdapter: CinemaShowtimeDateAdapter
    private val cinemaAdapter = CinemaAdapter()

    override fun initVariable() {
        filmId = intent.getStringExtra(AppConstants.filmIdKey) ?: "0"
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_film_showtime)
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
            }
        }).setTitleContent(intent.getStringExtra(AppConstants.filmNameKey) ?: "")
        dateAdapter = CinemaShowtimeDateAdapter(this)
        dateAdapter.setOnItemClick(object : CinemaShowtimeDateAdapter.OnItemClick {
            override fun onItemClick(position: Int, date: Long) = showShowtimeList(presenter.getShowtimeList(date) ?: ArrayList())
        })
        val dates = findViewById<RecyclerView>(R.id.date_recyclerView)
        dates.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dates.adapter = dateAdapter
        val cinemas = findViewById<RecyclerView>(R.id.cinema_recyclerView)
        cinemas.layoutManager = LinearLayoutManager(this)
        cinemas.adapter = cinemaAdapter
    }

    override fun loadData() = presenter.load(filmId)

    override fun showLoading() = LoadingHelper.show(this)

    override fun hideLoading() = LoadingHelper.hide()

    override fun showDateList(dates: ArrayList<CinemaShowtimeDateBean>) {
        dateAdapter.setData(dates)
        dateAdapter.setSelectPosition(0)
    }

    override fun showShowtimeList(cinemas: ArrayList<FilmShowtimeViewData>) {
        cinemaAdapter.cinemas = cinemas
        cinemaAdapter.notifyDataSetChanged()
    }

    override fun showEmpty() = LoadingHelper.setVisible(this, R.id.loading_data_empty_layout, true)

    override fun showNetError() = LoadingHelper.setRetry(this, R.id.loading_network_error_layout, View.OnClickListener { loadData() })

    override fun showError() = LoadingHelper.setRetry(this, R.id.loading_failed_layout, View.OnClickListener { loadData() })

    private inner class CinemaAdapter : RecyclerView.Adapter<CinemaHolder>() {
        var cinemas: List<FilmShowtimeViewData> = ArrayList()

        override fun getItemCount() = cinemas.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CinemaHolder(LayoutInflater.from(this@FilmShowtimeActivity).inflate(R.layout.item_film_showtime_cinema, parent, false))

        override fun onBindViewHolder(holder: CinemaHolder, position: Int) {
            val cinema = cinemas[position]
            holder.name.text = cinema.cinemaName
            holder.times.text = cinema.showtimes.joinToString("  ") { it.openingTime ?: "" }
            val lowest = cinema.showtimes.map { it.salesPrice }.min()
            holder.price.text = if (lowest == null) "" else getString(R.string.cinema_show_time_price, PriceFormatter.formatPrice(lowest))
            holder.itemView.setOnClickListener {
                Film.gotoShowtimePage(this@FilmShowtimeActivity, cinemaId = cinema.cinemaId, filmId = filmId,
                        date = cinema.date?.date?.toString())
            }
        }
    }

    private class CinemaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.cinema_name)
        val times: TextView = view.findViewById(R.id.cinema_times)
        val price: TextView = view.findViewById(R.id.cinema_price)
    }
}
