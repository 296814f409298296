/*
 * Expands a URI template. The template is first resolved against a base URL, then each brace
 * expression is replaced with values from an object's non-null properties. The first character of
 * an expression picks a UriOperator, which supplies its prefix, separator, naming and encoding.
 * The comma-separated variables are expanded by type as sequences, enums, primitives or nested
 * objects. Each variable is removed from the map when used, and whatever is left at the end is
 * appended as query parameters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public abstract class UriTemplateExpander
{
    public static String expand(final String url, final String urlTemplate, final TemplateVariables vars)
    {
        try
        {
            String template;
            if (urlTemplate.startsWith("/"))
            {
                // A template starting with '/' replaces the path of the base URL.
                final ParsedUrl parsedUrl = new ParsedUrl(url);
                parsedUrl.pathSegments = null;
                template = parsedUrl.toUrlString().concat(urlTemplate);
            }
            else if (urlTemplate.startsWith("http://") || urlTemplate.startsWith("https://"))
            {
                template = urlTemplate;
            }
            else
            {
                // Any other template is relative and is joined onto url.
                template = VersionUtils.joinUrl(url, urlTemplate);
            }
            // Holds only non-null variables in insertion order. Entries still here at the end
            // become query parameters.
            LinkedHashMap<String, Object> parameterMap = toVariableMap(vars);
            final StringBuilder retval = new StringBuilder();
            // Despite its name, this is the scan position: the index just past the last '}'
            // handled, starting at 0.
            int previousCommaSeparated = 0;
            final int length = template.length();
            int exprIndex = -1;
            while (true)
            {
                exprIndex = template.indexOf('{', previousCommaSeparated);
                if (exprIndex == -1)
                {
                    retval.append(template.substring(previousCommaSeparated));
                    break;
                }
                retval.append(template.substring(previousCommaSeparated, exprIndex));

                // The search for '}' starts two past the '{', so the expression holds at least one
                // character. Example: for "a{x}b" the '{' is at 1 and the '}' at 3, so the
                // expression is "x" and scanning resumes at 4.
                final int endExpressionIndex = template.indexOf('}', exprIndex + 2);
                previousCommaSeparated = endExpressionIndex + 1;
                final String expression = template.substring(exprIndex + 1, endExpressionIndex);

                // An unknown first character falls back to SIMPLE.
                UriOperator operator = operatorsByChar.get(expression.charAt(0));
                if (operator == null)
                {
                    operator = UriOperator.SIMPLE;
                }

                boolean first = true;
                final List<String> varList = parseVariables(expression);
                for (final ListIterator<String> varsIter = varList.listIterator(); varsIter.hasNext(); )
                {
                    final String exprVarName = varsIter.next();
                    final boolean hasExplode = exprVarName.endsWith("*");
                    // After next(), nextIndex() is 1 only for the list's first element.
                    final boolean firstVar = varsIter.nextIndex() == 1;
                    // The operator character is stripped only from the first variable, and only
                    // when the operator has a symbol, so "{?a,b}" gives the names a and b.
                    final boolean ignoreFirstCharacter = !firstVar || operator.symbol == null;
                    // A trailing '*' requests explode and is cut off the name.
                    final int endIndex = exprVarName.length() - (hasExplode ? 1 : 0);
                    final String varName = exprVarName.substring(ignoreFirstCharacter ? 0 : 1, endIndex);
                    // Because the variable is removed, a name repeated in the template expands
                    // only at its first use, and used names are not added again as query
                    // parameters.
                    final Object value = parameterMap.remove(varName);
                    // A missing variable adds nothing, not even a separator.
                    if (value == null)
                    {
                        continue;
                    }
                    // The prefix goes before the first expanded variable of an expression, and the
                    // separator before each later one.
                    if (!first)
                    {
                        retval.append(operator.separator);
                    }
                    else
                    {
                        retval.append(operator.prefix);
                        first = false;
                    }

                    final String val;
                    // Iterators are used directly, while Iterables and arrays are converted to
                    // iterators first. Enums use EnumMetadata's name when it has one, and toString
                    // otherwise.
                    if (value instanceof Iterator)
                    {
                        val = expandIterator(varName, (Iterator<?>) value, hasExplode, operator);
                    }
                    else if (value instanceof Iterable || value.getClass().isArray())
                    {
                        val = expandIterator(varName, DocumentFileUtils.toIterable(value).iterator(), hasExplode, operator);
                    }
                    else if (value.getClass().isEnum())
                    {
                        final String defaultValue = EnumMetadata.of((Enum<?>) value).name;
                        val = expandSimple(varName, defaultValue != null ? defaultValue : value.toString(), operator);
                    }
                    else if (TypeUtils.isPrimitive(value.getClass()))
                    {
                        val = expandSimple(varName, value.toString(), operator);
                    }
                    else
                    {
                        // Any other value is split into its non-null properties. Exploded, each
                        // property becomes key=value, joined by the operator's separator.
                        // Unexploded, the pairs are written key,value joined by commas, after
                        // name= for named operators. Example: properties x=1 and y=2, unexploded
                        // under an operator that isn't named, give "x,1,y,2". An object with no
                        // properties gives an empty string.
                        final LinkedHashMap<String, Object> variableMap = UriTemplateExpander.toVariableMap(value);
                        if (!variableMap.isEmpty())
                        {
                            final StringBuilder valueBuilder = new StringBuilder();
                            String separator = "=";
                            final String nestedSep;
                            if (hasExplode)
                            {
                                nestedSep = operator.separator;
                            }
                            else
                            {
                                if (operator.named)
                                {
                                    valueBuilder.append(UrlCodecs.UrlEscapers.escape(varName));
                                    valueBuilder.append("=");
                                }
                                separator = ",";
                                nestedSep = ",";
                            }
                            final Iterator<Map.Entry<String, Object>> entryIter = variableMap.entrySet().iterator();
                            while (entryIter.hasNext())
                            {
                                final Map.Entry<String, Object> entry = entryIter.next();
                                final String key = operator.encode(entry.getKey());
                                final String keyValue = operator.encode(entry.getValue().toString());
                                valueBuilder.append(key);
                                valueBuilder.append(separator);
                                valueBuilder.append(keyValue);
                                if (entryIter.hasNext())
                                {
                                    valueBuilder.append(nestedSep);
                                }
                            }
                            val = valueBuilder.toString();
                        }
                        else
                        {
                            val = "";
                        }
                    }
                    retval.append(val);
                }
                // Stops once the last '}' reaches the end of the template; otherwise the next
                // indexOf finds the following expression or the remaining text.
                if (previousCommaSeparated >= length)
                {
                    break;
                }
            }
            // Variables never named in any expression are appended as query parameters.
            ParsedUrl.appendQueryParams(parameterMap.entrySet(), retval);
            return retval.toString();
        }
        catch (Throwable throwable)
        {
            // Checked exceptions escape undeclared through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Splits an expression body on commas into variable specs, each still holding any operator
     * character and '*'. The returned list cannot be modified.
     */
    private static List<String> parseVariables(String expression) {
        VarSpecMatcher parser = new VarSpecMatcher(15, new PriorityConfigProvider(2));
        VarSpecCollector delegate = new VarSpecCollector();
        CommaSplitIterator splitIterator = new CommaSplitIterator(parser, delegate, expression);

        List<String> strings = new ArrayList<>();
        while (splitIterator.hasNext()) {
            String next = (String) splitIterator.next();
            strings.add(next);
        }

        return Collections.unmodifiableList(strings);
    }

    /**
     * Converts the object to its name-to-value map, then drops entries whose value is null or that
     * TypeUtils.isNull reports as null. The source map's iteration order is kept.
     */
    public static LinkedHashMap<String, Object> toVariableMap(Object obj) {
        Map<String, Object> map = TypeUtils.mapOf(obj);
        LinkedHashMap<String, Object> filteredMap = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value != null && !TypeUtils.isNull(value))
                filteredMap.put(entry.getKey(), entry.getValue());
        }
        return filteredMap;
    }

    /**
     * Named operators give name=value, with only the value encoded; other operators give the
     * encoded value alone. Example: name q with value 5 under a named operator gives "q=" followed
     * by the encoded "5".
     */
    public static String expandSimple(String name, String value, UriOperator operator) {
        if (operator.named)
            return MessageFormatter.concat(name, "=", operator.encode(value));
        return operator.encode(value);
    }

    /**
     * Returns an empty string for an empty iterator. Example with items 1 and 2 named n under a
     * named operator: exploded gives n=1 and n=2 joined by the operator's separator, and
     * unexploded gives n=1,2, with each item encoded.
     */
    public static String expandIterator(String name, Iterator<?> iterator, boolean explode, UriOperator operator) {
        if (!iterator.hasNext())
            return "";

        StringBuilder builder = new StringBuilder();
        String separator;
        if (explode) {
            separator = operator.separator;
        } else {
            if (operator.named) {
                builder.append(UrlCodecs.UrlEscapers.escape(name));
                builder.append("=");
            }
            separator = ",";
        }

        while (iterator.hasNext()) {
            if (explode && operator.named) {
                builder.append(UrlCodecs.UrlEscapers.escape(name));
                builder.append("=");
            }
            builder.append(operator.encode(iterator.next().toString()));
            if (iterator.hasNext())
                builder.append(separator);
        }

        return builder.toString();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }

    /**
     * expand looks up each expression's first character here, and a miss means SIMPLE.
     */
    public static final HashMap<Character, UriOperator> operatorsByChar = new HashMap<>();

    static
    {
        // Forces the operator enum to initialize.
        UriOperator.values();
    }

}
