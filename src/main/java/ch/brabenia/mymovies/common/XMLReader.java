/*
 * Fetches movie data as XML over HTTP and turns it into model objects. readMovieList requests the
 * movie list, optionally filtered by a search string, and returns one MovieListEntry per movie
 * element. readMovie requests one movie by id and fills a MovieDetails with its fields, dates,
 * covers, genres and countries. Both build a DOM parser with external entities turned off, parse
 * and close the response stream, then normalize the tree. The helpers getString and getInt read
 * the trimmed text of the first descendant with a given tag.
 */
package ch.brabenia.mymovies.common;

import ch.brabenia.mymovies.MovieListEntry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLReader {

    /**
     * Date-only pattern for the release date and date plus 24-hour time for the entry date; both
     * instances are shared by every readMovie call.
     */
    private static final DateFormat FORMAT_DATE =           new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat FORMAT_DATETIME =       new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Entries keep the document order of the movie elements, and the list is empty when none are
     * returned; any network, parse or number error propagates instead of a list.
     */
    public static List<MovieListEntry> readMovieList(String filter) throws ParserConfigurationException, IOException, SAXException {
        List<MovieListEntry> movieList = new ArrayList<MovieListEntry>();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Asks the parser not to expand external entities; if the first call is rejected the
            // second is skipped and the remaining defaults stay.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // Parser does not support these features; keep its defaults
        }
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        // A null filter adds no search parameter; otherwise the text is URL-encoded, so star wars
        // becomes &q=star+wars.
        String query = filter == null ? "" : "&q=" + URLEncoder.encode(filter);
        URL url = new URL("http://mymovies.example/api.php?module=movielist" + query);
        System.out.println(url.toString());
        InputStream in = url.openStream();
        Document doc;
        // The finally block closes the stream even when parsing throws.
        try {
            doc = docBuilder.parse(in);
        } finally {
            in.close();
        }
        // Normalize text representation
        doc.getDocumentElement().normalize();
        // The normalization above merges adjacent text nodes, so each title can be read from its
        // first child alone.
        NodeList listOfMovies = doc.getElementsByTagName("movie");

        for (int i = 0; i < listOfMovies.getLength(); i++) {
            Node movieNode = listOfMovies.item(i);
            if (movieNode.getNodeType() == Node.ELEMENT_NODE) {
                Element movieElement = (Element) movieNode;
                // getAttribute returns an empty string when id is absent, and parseInt then throws
                // NumberFormatException, aborting the whole list.
                String movieId = movieElement.getAttribute("id");
                // Only the first title descendant is used, and its first child must be a text
                // node.
                Element titleElement = (Element) movieElement
                        .getElementsByTagName("title").item(0);
                NodeList titleTextList = titleElement.getChildNodes();

                movieList.add(new MovieListEntry(Integer.parseInt(movieId), titleTextList.item(0).getNodeValue().trim()));
            }
        }
        return movieList;
    }

    public static MovieDetails readMovie(int movieid) throws ParserConfigurationException, IOException, SAXException, ParseException {
        MovieDetails movie = new MovieDetails();

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // Parser does not support these features; keep its defaults
        }
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        URL url = new URL("http://mymovies.example/api.php?module=movie&movieid=" + String.valueOf(movieid));
        InputStream in = url.openStream();
        Document doc;
        try {
            doc = docBuilder.parse(in);
        } finally {
            in.close();
        }
        // Normalize text representation
        doc.getDocumentElement().normalize();

        // Only the first movie element is read; later ones are ignored.
        Node firstMovieNode = doc.getElementsByTagName("movie").item(0);
        if (firstMovieNode.getNodeType() == Node.ELEMENT_NODE) {
            Element firstMovieElement = (Element) firstMovieNode;
            int movieId = Integer.parseInt(firstMovieElement.getAttribute("id"));

            // The response must contain every tag read here, or the helper throws.
            String movieTitle = getString(firstMovieElement, "title");

            String movieDescription = getString(firstMovieElement, "description");
            String movieCinrelDateString = getString(firstMovieElement, "cinreldate");
            String movieEntryDateString = getString(firstMovieElement, "entrydate");
            int movieAge = getInt(firstMovieElement, "age");
            int moviePlaytime = getInt(firstMovieElement, "playtime");

            movie.setId(movieId);
            movie.setTitle(movieTitle);
            movie.setDescription(movieDescription);
            // Text that does not fit the matching pattern raises ParseException.
            movie.setCinemarelease(FORMAT_DATE.parse(movieCinrelDateString));
            movie.setEntrydate(FORMAT_DATETIME.parse(movieEntryDateString));
            movie.setPlaytime(moviePlaytime);
            movie.setAge(movieAge);


            // Each cover is passed on with its size attribute as key and its trimmed text as URL.
            NodeList listOfCovers = firstMovieElement.getElementsByTagName("cover");
            for (int iCover = 0; iCover < listOfCovers.getLength(); iCover++) {
                Node coverNode = listOfCovers.item(iCover);
                if (coverNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element coverElement = (Element) coverNode;
                    String coverSize = coverElement.getAttribute("size");
                    String coverUrl = coverElement.getChildNodes().item(0).getNodeValue().trim();
                    movie.setCover(coverSize, coverUrl);
                }
            }

            // Genres and countries share one shape: an integer id attribute plus the trimmed text
            // as name, added per element in document order.
            NodeList listOfGenres = firstMovieElement.getElementsByTagName("genre");
            for (int iGenre = 0; iGenre < listOfGenres.getLength(); iGenre++) {
                Node genreNode = listOfGenres.item(iGenre);
                if (genreNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element genreElement = (Element) genreNode;
                    int genreId = Integer.parseInt(genreElement.getAttribute("id"));
                    String genreName = genreElement.getChildNodes().item(0).getNodeValue().trim();
                    movie.addGenre(genreId, genreName);
                }
            }

            NodeList listOfCountries = firstMovieElement.getElementsByTagName("country");
            for (int iCountry = 0; iCountry < listOfCountries.getLength(); iCountry++) {
                Node countryNode = listOfCountries.item(iCountry);
                if (countryNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element countryElement = (Element) countryNode;
                    int countryId = Integer.parseInt(countryElement.getAttribute("id"));
                    String countryName =
                            countryElement.getChildNodes().item(0).getNodeValue().trim();
                    movie.addCountry(countryId, countryName);
                }
            }
            return movie;
        }

        return movie;
    }


    /**
     * A missing tag or an empty element yields a null node and so a NullPointerException.
     */
    private static String getString(Element element, String key) {
        NodeList keyList = element.getElementsByTagName(key);
        Element keyElement = (Element) keyList.item(0);
        NodeList textList = keyElement.getChildNodes();

        return textList.item(0).getNodeValue().trim();
    }

    /**
     * Same lookup as getString, then parsing, so an age element holding 12 with spaces around it
     * yields 12.
     */
    private static int getInt(Element element, String key) {
        NodeList keyList = element.getElementsByTagName(key);
        Element keyElement = (Element) keyList.item(0);
        NodeList textList = keyElement.getChildNodes();

        return Integer.parseInt(textList.item(0).getNodeValue().trim());
    }
}
