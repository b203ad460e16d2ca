/*
 * Exposes the thermal printer, label printer and SAT modules through one static facade over a
 * single shared Conexao. Abrir must succeed first, because it sets the aberto flag that every
 * wrapper in the nested Termica, Etiqueta and SAT classes checks. When the flag is clear, a
 * wrapper answers with the text "-403" as bytes. Otherwise it sets the shared service timeout,
 * forwards its arguments to the matching implementation, and builds its reply through result().
 * Separately, getJSON and getDelimitado build a request string for one module function, typing its
 * arguments by the Parametros and Assinaturas tables. All state is static, so every caller in the
 * process shares one connection, one context and one set of settings.
 */
package com.altania.e1.Servico;

import android.content.Context;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Impressoras.ImplementacaoEtiqueta;
import com.altania.e1.Impressora.Impressoras.ImplementacaoTermica;
import com.altania.e1.Impressora.Utilidades.Inteiro;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Final and made only of static members, so everything is reached through the class name and the
 * state below is shared by all callers.
 */
public final class ServicoE1 {

    /**
     * Module names used as switch keys in getJSON, getDelimitado and result(). The matching text
     * is written into generated requests as the Modulo value or as the first delimited field.
     */
    public static final String MODULO_IMPRESSOR = "Impressor";
    public static final String MODULO_ETIQUETA = "Etiqueta";
    public static final String MODULO_SAT = "SAT";
    /**
     * The only two request formats SetTipoComando will store.
     */
    public static final int COMANDO_JSON = 0;
    public static final int COMANDO_DELIMITADO = 1;
    /**
     * Starting separator between fields of a delimited request; sepValores begins with it and
     * SetSepValores can replace it.
     */
    private final static String SEP_VALORES_PADRAO = ":|";
    /**
     * Created once at class load and shared by every call. result() reads the last status from
     * imp, et or the Fiscal SAT class.
     */
    private static Conexao con = new Conexao();
    private static ImplementacaoTermica imp = new ImplementacaoTermica();
    private static ImplementacaoEtiqueta et = new ImplementacaoEtiqueta();
    /**
     * Handed to Conexao.Abrir and to the thermal printer open call. It stays null until setContext
     * runs, so setContext belongs before Abrir.
     */
    private static Context tContext;
    /**
     * True only after an Abrir that returned 0 and until a Fechar that returns 0. The nested
     * wrappers refuse to run while it is false.
     */
    private static boolean aberto = false;
    /**
     * Set true only for the duration of each Conexao call made by Abrir, Fechar and ReceberDados,
     * so isAutServico reports true only while one of those calls is in progress.
     */
    private static boolean autServico = false;
    /**
     * Each wrapper overwrites this before forwarding, so it holds the value chosen by the most
     * recent wrapper call, not a per-call setting.
     */
    private static int serviceTimeout = 3000;
    /**
     * Stored by SetTipoComando and only read back through GetTipoComando in this class.
     */
    private static int tipoComando = COMANDO_JSON;
    /**
     * Read through GetSepValores at every append in getDelimitado and again when the trailing
     * separator is trimmed.
     */
    private static String sepValores = SEP_VALORES_PADRAO;

    /**
     * Stores the context without checking it and always returns 0; a later call replaces the
     * earlier context.
     */
    public static int setContext(Context context) {
        tContext = context;
        return 0;
    }

    /**
     * Reflects the last successful Abrir or Fechar, not a live check of the link.
     */
    public static boolean isAberto() {
        return aberto;
    }

    /**
     * Private so that only Abrir and Fechar change the open state, and only on a 0 result.
     */
    private static void setAberto(boolean aberto) {
        ServicoE1.aberto = aberto;
    }

    public static boolean isAutServico() {
        return autServico;
    }

    private static void setAutServico(boolean autServico) {
        ServicoE1.autServico = autServico;
    }

    public static int getServiceTimeout() {
        return serviceTimeout;
    }

    /**
     * Private: only the wrappers below change the timeout, each choosing its own value before it
     * forwards.
     */
    private static void setServiceTimeout(int serviceTimeout) {
        ServicoE1.serviceTimeout = serviceTimeout;
    }

    /**
     * Returns the stored format; it starts as COMANDO_JSON until SetTipoComando succeeds.
     */
    public static int GetTipoComando() {
        return tipoComando;
    }

    /**
     * Rejects anything but 0 or 1 with -9999 and keeps the old format. For example,
     * SetTipoComando(2) returns -9999 and GetTipoComando still returns the earlier value.
     */
    public static int SetTipoComando(int tC) {
        if (tC != COMANDO_JSON && tC != COMANDO_DELIMITADO)
            return -9999;
        tipoComando = tC;
        return 0;
    }

    /**
     * Returns the separator getDelimitado will use, which starts as ":|".
     */
    public static String GetSepValores() {
        return sepValores;
    }

    /**
     * Stores any string with no validation and returns 0. getDelimitado trims by this string's
     * length, so with an empty separator nothing is trimmed and the fields run together.
     */
    public static int SetSepValores(String sV) {
        sepValores = sV;
        return 0;
    }

    /**
     * Opens the shared connection to the given address and port. Only a 0 result sets aberto; any
     * other code is returned as is, and aberto keeps its previous value.
     */
    public static int Abrir(String enderecoIP, int porta) {
        ServicoE1.setAutServico(true);
        // The context, the 10 and the "Servico" label are passed straight through, so tContext
        // must already be set by setContext.
        int result = con.Abrir(tContext, 10, "Servico", enderecoIP, porta);
        ServicoE1.setAutServico(false);
        if (result == 0)
            ServicoE1.setAberto(true);
        return result;
    }

    /**
     * Closes the shared connection. aberto is cleared only on a 0 result, so after a nonzero close
     * the wrappers keep treating the service as open.
     */
    public static int Fechar() {
        ServicoE1.setAutServico(true);
        int result = con.Fechar();
        ServicoE1.setAutServico(false);
        if (result == 0)
            ServicoE1.setAberto(false);
        return result;
    }

    /**
     * Overload that reads with a fixed timeout of 3000, independent of serviceTimeout.
     */
    public static byte[] ReceberDados(Inteiro result) {
        return ReceberDados(result, 3000);
    }

    /**
     * Reads from the shared connection without checking aberto. The read status goes into the
     * holder and the received bytes are returned.
     */
    public static byte[] ReceberDados(Inteiro result, int timeout) {
        // A null holder returns null at once without touching the connection, since there is
        // nowhere to report a status.
        if (result == null)
            return null;
        // A negative timeout is refused with -9999 in the holder. Zero and positive values go
        // through to Conexao.ReceberDados unchanged.
        if (timeout < 0) {
            result.setValor(-9999);
            return null;
        }
        // The flag brackets only the Conexao call, so isAutServico is false again by the time the
        // bytes are returned.
        ServicoE1.setAutServico(true);
        byte[] dados = con.ReceberDados(result, timeout);
        ServicoE1.setAutServico(false);
        return dados;
    }

    /**
     * Builds a JSON request for one module function. Parameter names come from Parametros and type
     * codes from Assinaturas, both looked up under the function name, and each argument string is
     * parsed to the type its position requires. It returns null for an unknown module or function,
     * a null args array, a count mismatch or a parse failure. For example, if function f had names
     * [a, b] and codes [3, 9], getJSON("Impressor", "f", "5", "x") yields Modulo "Impressor" and
     * Comando [{Funcao "f", Parametros [{a:5, b:"x"}]}].
     */
    public static String getJSON(String modulo, String funcao, String... args) {
        ArrayList<String> parametros = null;
        ArrayList<Integer> tipoDados = null;
        JSONObject json = new JSONObject();
        JSONArray cmds = new JSONArray();
        JSONArray params = new JSONArray();
        JSONObject cmdsValues = new JSONObject();
        JSONObject paramsValues = new JSONObject();

        // modulo must not be null, because a switch on a null String throws NullPointerException.
        // Any other unrecognised module leaves parametros null, and the method returns null below.
        switch (modulo) {
            case MODULO_IMPRESSOR:
                // containsKey checks only the names table; the type list comes from Assinaturas
                // and is checked for null afterwards.
                if (Parametros.getParametrosTermica().containsKey(funcao)) {
                    parametros = Parametros.getParametrosTermica().get(funcao);
                    tipoDados = Assinaturas.getAssinaturasTermica().get(funcao);
                }
                break;

            case MODULO_ETIQUETA:
                if (Parametros.getParametrosEtiqueta().containsKey(funcao)) {
                    parametros = Parametros.getParametrosEtiqueta().get(funcao);
                    tipoDados = Assinaturas.getAssinaturasEtiqueta().get(funcao);
                }
                break;

            case MODULO_SAT:
                if (Parametros.getParametrosSAT().containsKey(funcao)) {
                    parametros = Parametros.getParametrosSAT().get(funcao);
                    tipoDados = Assinaturas.getAssinaturasSAT().get(funcao);
                }
                break;
        }

        // The argument count must equal the number of names. Two names with three args, or a null
        // args array, give null before anything is built.
        if (parametros == null || tipoDados == null || args == null || args.length != parametros.size())
            return null;

        try {
            // Codes: 0 null, 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 char, 8 boolean, 9 string
            for (int i = 0; i < tipoDados.size(); i++) {
                switch (tipoDados.get(i)) {
                    case 0:
                        // org.json's put removes the key when the value is null, so a code-0
                        // parameter is left out of the object rather than written as null, and
                        // args[i] is never read.
                        paramsValues.put(parametros.get(i), null);
                        break;
                    case 1:
                        // The numeric parses throw NumberFormatException on bad or out-of-range
                        // text, for example "300" for a byte. The catch below turns that into a
                        // null result.
                        paramsValues.put(parametros.get(i), Byte.parseByte(args[i]));
                        break;
                    case 2:
                        paramsValues.put(parametros.get(i), Short.parseShort(args[i]));
                        break;
                    case 3:
                        paramsValues.put(parametros.get(i), Integer.parseInt(args[i]));
                        break;
                    case 4:
                        paramsValues.put(parametros.get(i), Long.parseLong(args[i]));
                        break;
                    case 5:
                        paramsValues.put(parametros.get(i), Float.parseFloat(args[i]));
                        break;
                    case 6:
                        paramsValues.put(parametros.get(i), Double.parseDouble(args[i]));
                        break;
                    case 7:
                        // Code 7 passes the whole string on, not just its first character.
                        paramsValues.put(parametros.get(i), args[i]);
                        break;
                    case 8:
                        // parseBoolean never throws. Only "true" in any letter case gives true;
                        // any other text, including null, gives false.
                        paramsValues.put(parametros.get(i), Boolean.parseBoolean(args[i]));
                        break;
                    case 9:
                        // Strings are placed as they are; JSONObject quotes and escapes them when
                        // toString runs.
                        paramsValues.put(parametros.get(i), args[i]);
                        break;
                }
            }
            // The parameters object is wrapped in an array, and so is the command object, so each
            // request carries exactly one function call.
            params.put(paramsValues);
            cmdsValues.put("Funcao", funcao);
            cmdsValues.put("Parametros", params);
            cmds.put(cmdsValues);
            json.put("Modulo", modulo);
            json.put("Comando", cmds);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * Builds the same request as one line of text: module, function, then each argument, each
     * followed by the current separator, with the last separator cut off. Only the Assinaturas
     * type codes are used, so parameter names play no part. With ":|", if Corte had codes [3],
     * getDelimitado("Impressor", "Corte", "5") builds "Impressor:|Corte:|5:|" (21 chars) and trims
     * it to 19, giving "Impressor:|Corte:|5".
     */
    public static String getDelimitado(String modulo, String funcao, String... args) {

        ArrayList<Integer> tipoDados = null;
        StringBuilder delimitado = new StringBuilder();

        // As in getJSON, a null modulo throws here, and an unknown module or function leaves
        // tipoDados null.
        switch (modulo) {
            case MODULO_IMPRESSOR:
                if (Assinaturas.getAssinaturasTermica().containsKey(funcao))
                    tipoDados = Assinaturas.getAssinaturasTermica().get(funcao);
                break;
            case MODULO_ETIQUETA:
                if (Assinaturas.getAssinaturasEtiqueta().containsKey(funcao))
                    tipoDados = Assinaturas.getAssinaturasEtiqueta().get(funcao);
                break;
            case MODULO_SAT:
                if (Assinaturas.getAssinaturasSAT().containsKey(funcao))
                    tipoDados = Assinaturas.getAssinaturasSAT().get(funcao);
                break;
        }

        // The argument count must match the type list. An unknown module or function, null args or
        // a mismatch return null before anything is appended.
        if (tipoDados == null || args == null || args.length != tipoDados.size())
            return null;
        // Module and function always come first, so a function with no arguments still yields
        // "Module:|Function" after trimming.
        delimitado.append(modulo).append(GetSepValores());
        delimitado.append(funcao).append(GetSepValores());

        try {
            for (int i = 0; i < tipoDados.size(); i++) {
                switch (tipoDados.get(i)) {
                    case 0:
                        // A code-0 slot is written as the literal text null, which keeps the field
                        // count equal to the type count; args[i] is not read.
                        delimitado.append("null").append(GetSepValores());
                        break;
                    case 1:
                        // Parsed values are appended in Java's own formatting, which normalises
                        // the text: "007" as an int becomes 7, and "1" as a float becomes 1.0.
                        delimitado.append(Byte.parseByte(args[i])).append(GetSepValores());
                        break;
                    case 2:
                        delimitado.append(Short.parseShort(args[i])).append(GetSepValores());
                        break;
                    case 3:
                        delimitado.append(Integer.parseInt(args[i])).append(GetSepValores());
                        break;
                    case 4:
                        delimitado.append(Long.parseLong(args[i])).append(GetSepValores());
                        break;
                    case 5:
                        delimitado.append(Float.parseFloat(args[i])).append(GetSepValores());
                        break;
                    case 6:
                        delimitado.append(Double.parseDouble(args[i])).append(GetSepValores());
                        break;
                    case 7:
                        // Text for codes 7 and 9 is appended unchanged, separator characters
                        // included.
                        delimitado.append(args[i]).append(GetSepValores());
                        break;
                    case 8:
                        // Any text other than true, in any letter case, is written as false.
                        delimitado.append(Boolean.parseBoolean(args[i])).append(GetSepValores());
                        break;
                    case 9:
                        delimitado.append(args[i]).append(GetSepValores());
                        break;
                }
            }
        } catch (Exception e) {
            // A parse failure discards the partly built line and returns null.
            e.printStackTrace();
            return null;
        }

        // Drop the trailing separator
        return Utilidades.truncate(delimitado.toString(), delimitado.length() - GetSepValores().length());
    }

    /**
     * Turns a module's last status into the reply bytes. Status 0 returns Conexao.getPrtData();
     * any other status returns its decimal text, so status -5 becomes the two bytes of "-5". Each
     * wrapper calls this right after its implementation method, so it reports whatever
     * getServiceResult returns at that moment.
     */
    private static byte[] result(String modulo) {
        switch (modulo) {
            case MODULO_IMPRESSOR:
                if (imp.getServiceResult() == 0)
                    return Conexao.getPrtData();
                else
                    return Integer.toString(imp.getServiceResult()).getBytes();

            case MODULO_ETIQUETA:
                if (et.getServiceResult() == 0)
                    return Conexao.getPrtData();
                else
                    return Integer.toString(et.getServiceResult()).getBytes();


            case MODULO_SAT:
                // The fully qualified name is required because, inside ServicoE1, the simple name
                // SAT refers to the nested SAT class below.
                if (com.altania.e1.Fiscal.SAT.getServiceResult() == 0)
                    return Conexao.getPrtData();
                else
                    return Integer.toString(com.altania.e1.Fiscal.SAT.getServiceResult()).getBytes();
        }
        // Reached only for a module other than the three constants; the wrappers always pass one
        // of them.
        return null;
    }

    /**
     * Thermal printer wrappers. Each refuses with "-403" while the service is closed; otherwise it
     * sets a 3000 timeout, calls the matching method on the shared imp and replies through
     * result(MODULO_IMPRESSOR), not through the call itself.
     */
    public static class Termica {

        /**
         * The only wrapper that adds tContext to the caller's arguments, so the context stored by
         * setContext is used here as well as in Abrir.
         */
        public static byte[] AbreConexaoImpressora(int tipo, String modelo, String conexao, int parametro) {
            // Checks only the service flag, not whether a printer connection was opened earlier.
            if (ServicoE1.isAberto()) {
                // Reset on every call because a SAT wrapper may have raised the shared timeout to
                // 10000 or 60000.
                ServicoE1.setServiceTimeout(3000);
                imp.IAbreConexaoImpressora(tContext, tipo, modelo, conexao, parametro);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Closing the printer link leaves aberto untouched, so the service stays usable for later
         * calls.
         */
        public static byte[] FechaConexaoImpressora() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IFechaConexaoImpressora();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Text, alignment, style and size go to imp as given; no range check happens at this
         * layer.
         */
        public static byte[] ImpressaoTexto(String dados, int alinhamento, int stilo, int tamanho) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImpressaoTexto(dados, alinhamento, stilo, tamanho);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * avanco is forwarded unchecked, like every numeric argument in these wrappers.
         */
        public static byte[] Corte(int avanco) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.ICorte(avanco);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Here the data comes first and the size and correction level follow, the reverse of
         * ImpressaoPDF417 further down.
         */
        public static byte[] ImpressaoQRCode(String dados, int tamanho, int nivelCorrecao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImpressaoQRCode(dados, tamanho, nivelCorrecao);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Barcode type, data, height, width and HRI setting are forwarded in the caller's order.
         */
        public static byte[] ImpressaoCodigoBarras(int tipo, String dados, int altura, int largura, int HRI) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImpressaoCodigoBarras(tipo, dados, altura, largura, HRI);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * linhas is passed as given; a zero or negative count is left to imp to handle.
         */
        public static byte[] AvancaPapel(int linhas) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IAvancaPapel(linhas);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * A status request also replies through result(): a zero status returns getPrtData()
         * bytes, not a separate status value.
         */
        public static byte[] StatusImpressora(int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IStatusImpressora(param);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] AbreGavetaAltania() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IAbreGavetaAltania();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * pino, ti and tf go straight to imp; AbreGavetaAltania above takes no arguments at all.
         */
        public static byte[] AbreGaveta(int pino, int ti, int tf) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IAbreGaveta(pino, ti, tf);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Takes no arguments; the reply depends only on imp's status after the call.
         */
        public static byte[] InicializaImpressora() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IInicializaImpressora();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * posicao is forwarded unchecked.
         */
        public static byte[] DefinePosicao(int posicao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IDefinePosicao(posicao);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Count and the two timing values are forwarded in that order.
         */
        public static byte[] SinalSonoro(int qtd, int tempoInicio, int tempoFim) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.ISinalSonoro(qtd, tempoInicio, tempoFim);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * key and scala are forwarded as given.
         */
        public static byte[] ImprimeImagemMemoria(String key, int scala) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImprimeImagemMemoria(key, scala);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Printing a SAT XML runs on the thermal implementation with the 3000 timeout, unlike the
         * fiscal SAT calls, which use 10000 or more.
         */
        public static byte[] ImprimeXMLSAT(String dados, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImprimeXMLSAT(dados, param);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ImprimeXMLCancelamentoSAT(String dados, String assQRCode, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImprimeXMLCancelamentoSAT(dados, assQRCode, param);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * The index, csc and param go to imp unchanged; nothing is kept in this class.
         */
        public static byte[] ImprimeXMLNFCe(String dados, int indexcsc, String csc, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImprimeXMLNFCe(dados, indexcsc, csc, param);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * The page-mode wrappers from here to ModoPadrao keep no state of their own, so calling
         * them in the right order is up to the caller.
         */
        public static byte[] ModoPagina() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IModoPagina();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] DirecaoImpressao(int direcao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IDirecaoImpressao(direcao);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * The two origins and two dimensions are forwarded in horizontal, vertical order.
         */
        public static byte[] DefineAreaImpressao(int oHorizontal, int oVertical, int dHorizontal, int dVertical) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IDefineAreaImpressao(oHorizontal, oVertical, dHorizontal, dVertical);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] PosicaoImpressaoHorizontal(int nLnH) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IPosicaoImpressaoHorizontal(nLnH);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] PosicaoImpressaoVertical(int nLnH) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IPosicaoImpressaoVertical(nLnH);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ImprimeModoPagina() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImprimeModoPagina();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] LimpaBufferModoPagina() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.ILimpaBufferModoPagina();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ImprimeMPeRetornaPadrao() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImprimeMPeRetornaPadrao();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ModoPadrao() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IModoPadrao();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Like every other call, this returns getPrtData() bytes on a zero status.
         */
        public static byte[] GetVersaoDLL() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IGetVersaoDLL();
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * dados comes last, after six numeric settings, unlike ImpressaoQRCode, where it comes
         * first.
         */
        public static byte[] ImpressaoPDF417(int numCols, int numRows, int width, int height, int errCorLvl, int options, String dados) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                imp.IImpressaoPDF417(numCols, numRows, width, height, errCorLvl, options, dados);
                return ServicoE1.result(MODULO_IMPRESSOR);
            } else
                return Integer.toString(-403).getBytes();
        }
    }

    /**
     * Label printer wrappers built the same way around the shared et, using the 3000 timeout and
     * result(MODULO_ETIQUETA).
     */
    public static class Etiqueta {

        /**
         * The first four setters pass tipo, modelo, conexao and param to et themselves, while the
         * single-value setters from SetMedidas on take no connection arguments.
         */
        public static byte[] SetAlturaGap(int tipo, String modelo, String conexao, int param, int altura) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetAlturaGap(tipo, modelo, conexao, param, altura);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetTipoTransferencia(int tipo, String modelo, String conexao, int param, int transferencia) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetTipoTransferencia(tipo, modelo, conexao, param, transferencia);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * All four serial settings are forwarded together in one call.
         */
        public static byte[] SetBaudrate(int tipo, String modelo, String conexao, int param, int baudrate, int dataLength, int parity, int stopBit) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetBaudrate(tipo, modelo, conexao, param, baudrate, dataLength, parity, stopBit);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetSymbolASD(int tipo, String modelo, String conexao, int param, int symbol) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetSymbolASD(tipo, modelo, conexao, param, symbol);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * From here to SetMirror, each setter forwards one or two values and nothing else.
         */
        public static byte[] SetMedidas(int medida) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetMedidas(medida);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetBackfeed(int backfeed) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetBackfeed(backfeed);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * printStPos is forwarded unchanged.
         */
        public static byte[] SetPrintStPos(int printStPos) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetPrintStPos(printStPos);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetSensor(int sensor) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetSensor(sensor);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetModoContinuo(int modoContinuo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetModoContinuo(modoContinuo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * length is forwarded unchanged, with no bounds check here.
         */
        public static byte[] SetLength(int length) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetLength(length);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetOffsetLinha(int offsetLinha) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetOffsetLinha(offsetLinha);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetOffsetColuna(int offsetColuna) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetOffsetColuna(offsetColuna);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetVelImpressao(int velImpressao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetVelImpressao(velImpressao);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * largura goes before altura, in the order et receives them.
         */
        public static byte[] SetTamPixel(int largura, int altura) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetTamPixel(largura, altura);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetCalor(int calor) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetCalor(calor);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetQtde(int qtde) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetQtde(qtde);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetCortarZero(int cortarZero) {
            // cortarZero is an int and is forwarded as one.
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetCortarZero(cortarZero);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetLogicImgMode(int logicImgMode) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetLogicImgMode(logicImgMode);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] SetMirror(int mirror) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.SetMirror(mirror);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Coordinates are taken Y first, then X, as in every Gerar wrapper in this class.
         */
        public static byte[] GerarTexto(int rotacao, int fonte, int multH, int multV, int coordY, int coordX, String texto) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarTexto(rotacao, fonte, multH, multV, coordY, coordX, texto);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarTextoASD(int rotacao, int tamanho, int multH, int multV, int coordY, int coordX, String texto) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarTextoASD(rotacao, tamanho, multH, multV, coordY, coordX, texto);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarTextoCourier(int rotacao, int symbol, int multH, int multV, int coordY, int coordX, String texto) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarTextoCourier(rotacao, symbol, multH, multV, coordY, coordX, texto);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarLinha(int coordY, int coordX, int comprimento, int altura) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarLinha(coordY, coordX, comprimento, altura);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarBox(int coordY, int coordX, int comprimento, int altura, int grosBordasH, int grosBordasV) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarBox(coordY, coordX, comprimento, altura, grosBordasH, grosBordasV);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Nine arguments go through in order; exibirStr is an int flag, not a boolean.
         */
        public static byte[] GerarBarCode1D(int rotacao, int tipo, int largBarrasL, int largBarrasE, int altura, int coordY, int coordX, String codigo, int exibirStr) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarBarCode1D(rotacao, tipo, largBarrasL, largBarrasE, altura, coordY, coordX, codigo, exibirStr);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarQRCodeAuto(int rotacao, int mult, int coordY, int coordX, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarQRCodeAuto(rotacao, mult, coordY, coordX, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Eleven arguments go through in order; numChars8bit is not checked against codigo here.
         */
        public static byte[] GerarQRCodeManual(int rotacao, int mult, int coordY, int coordX, int numModelo, int nvlCorErro, int numMascara, int input, int inputConfig, int numChars8bit, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarQRCodeManual(rotacao, mult, coordY, coordX, numModelo, nvlCorErro, numMascara, input, inputConfig, numChars8bit, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarMaxiCode(int rotacao, int coordY, int coordX, int priZip, int secZip, int country, int serClass, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarMaxiCode(rotacao, coordY, coordX, priZip, secZip, country, serClass, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarDataMatrix(int rotacao, int mult, int coordY, int coordX, int rows, int columns, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarDataMatrix(rotacao, mult, coordY, coordX, rows, columns, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * numLinData is a String, not an int, and is forwarded as one.
         */
        public static byte[] GerarDataBar(int rotacao, int barRatio, int altura, int coordY, int coordX, int tipo, int pxMult, String numLinData, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarDataBar(rotacao, barRatio, altura, coordY, coordX, tipo, pxMult, numLinData, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] GerarDataBarExpanded(int rotacao, int barRatio, int altura, int coordY, int coordX, int pxMult, int segsRow, String alphanumeric, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarDataBarExpanded(rotacao, barRatio, altura, coordY, coordX, pxMult, segsRow, alphanumeric, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * rowNum and colNum are forwarded unchecked, alongside the other PDF417 settings.
         */
        public static byte[] GerarPDF417(int rotacao, int multH, int multV, int coordY, int coordX, int tipo, int secLevel, int aspRatio, int rowNum, int colNum, String codigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarPDF417(rotacao, multH, multV, coordY, coordX, tipo, secLevel, aspRatio, rowNum, colNum, codigo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * nome is passed to et as given, with no lookup at this layer.
         */
        public static byte[] GerarImagem(int coordY, int coordX, String nome) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GerarImagem(coordY, coordX, nome);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * keepProps is forwarded unchanged; this wrapper does not touch any setting itself.
         */
        public static byte[] Limpa(int keepProps) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.Limpa(keepProps);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Takes its own connection arguments, unlike the Gerar calls, and like them replies
         * through result().
         */
        public static byte[] Imprime(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.Imprime(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Uses the same four connection arguments as Imprime.
         */
        public static byte[] Reset(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.Reset(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Status and StatusEPL differ only in which et method they call; both reply through
         * result().
         */
        public static byte[] Status(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.Status(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] StatusEPL(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.StatusEPL(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] Feed(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.Feed(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] Teste(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.Teste(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * tipoDados here is a plain int argument for et, unrelated to the type-code lists used by
         * getJSON.
         */
        public static byte[] MemoryStatus(int tipo, String modelo, String conexao, int param, int tipoDados) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.MemoryStatus(tipo, modelo, conexao, param, tipoDados);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * LimpaMemoria takes no module selector, while LimpaModulo below adds a modulo int.
         */
        public static byte[] LimpaMemoria(int tipo, String modelo, String conexao, int param) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.LimpaMemoria(tipo, modelo, conexao, param);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] LimpaModulo(int tipo, String modelo, String conexao, int param, int modulo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.LimpaModulo(tipo, modelo, conexao, param, modulo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * nome and arquivo are forwarded as strings; this wrapper reads no file.
         */
        public static byte[] EnviaImagem(int tipo, String modelo, String conexao, int param, int modulo, int formato, String nome, String arquivo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.EnviaImagem(tipo, modelo, conexao, param, modulo, formato, nome, arquivo);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ExcluiImagem(int tipo, String modelo, String conexao, int param, int modulo, String nome) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.ExcluiImagem(tipo, modelo, conexao, param, modulo, nome);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Asks et, not imp, so the status read back is et's.
         */
        public static byte[] GetVersaoDLL() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.GetVersaoDLL();
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * caminho is passed on unchanged, with no path check here.
         */
        public static byte[] DespejarArquivo(int tipo, String modelo, String conexao, int param, String caminho) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(3000);
                et.DespejarArquivo(tipo, modelo, conexao, param, caminho);
                return ServicoE1.result(MODULO_ETIQUETA);
            } else
                return Integer.toString(-403).getBytes();
        }
    }

    /**
     * Fiscal SAT wrappers around the static methods of com.altania.e1.Fiscal.SAT. They use the
     * same guard and reply pattern but raise the timeout: 10000 for sales, cancellations, status
     * queries and helpers, and 60000 for activation, the end-to-end test, session lookups, network
     * setup, signature, update, logs, lock and code change.
     */
    public static class SAT {

        /**
         * Sale and printing happen in one Fiscal call, yet this uses the 10000 timeout, not 60000.
         */
        public static byte[] VendaImpressaSAT(int tipoCP, String modelo, String conexao, int param, int nSessao, String codATV, String dadosVenda) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.VendaImpressaSAT(tipoCP, modelo, conexao, param, nSessao, codATV, dadosVenda);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * codAtivacao and the sale's return XML are forwarded with the four connection arguments.
         */
        public static byte[] CancelaVendaImpressaSAT(int tipo, String modelo, String conexao, int param, String codAtivacao, String xmlRetornoVenda) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.CancelaVendaImpressaSAT(tipo, modelo, conexao, param, codAtivacao, xmlRetornoVenda);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ConsultarStatusEspecifico(int indStatus, int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.ConsultarStatusEspecifico(indStatus, numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Takes no session number or activation code, yet still needs the service open and replies
         * through result(MODULO_SAT).
         */
        public static byte[] CriaXMLCancelamentoSAT(String cnpjSH, String signAC, String numeroCFe) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.CriaXMLCancelamentoSAT(cnpjSH, signAC, numeroCFe);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Even this helper checks the open flag, so it answers "-403" while the service is closed.
         */
        public static byte[] DecodificaBase64(String dados) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.DecodificaBase64(dados);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * One of the 60000 calls; cUF is forwarded as an int.
         */
        public static byte[] AtivarSAT(int numSessao, int subComando, String codAtivacao, String cnpj, int cUF) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.AtivarSAT(numSessao, subComando, codAtivacao, cnpj, cUF);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Sends the sale with the 10000 timeout, although TesteFimAFim, with the same three
         * arguments, gets 60000.
         */
        public static byte[] EnviarDadosVenda(int numSessao, String codAtivacao, String dadosVenda) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.EnviarDadosVenda(numSessao, codAtivacao, dadosVenda);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * numeroCFe and dadosCancelamento are forwarded as strings, unchanged.
         */
        public static byte[] CancelarUltimaVenda(int numSessao, String codAtivacao, String numeroCFe, String dadosCancelamento) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.CancelarUltimaVenda(numSessao, codAtivacao, numeroCFe, dadosCancelamento);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ConsultarSat(int numSessao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.ConsultarSat(numSessao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] TesteFimAFim(int numSessao, String codAtivacao, String dadosVenda) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.TesteFimAFim(numSessao, codAtivacao, dadosVenda);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ConsultarStatusOperacional(int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.ConsultarStatusOperacional(numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * numSessao and cNumeroDeSessao are two separate ints, forwarded in that order.
         */
        public static byte[] ConsultarNumeroSessao(int numSessao, String codAtivacao, int cNumeroDeSessao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.ConsultarNumeroSessao(numSessao, codAtivacao, cNumeroDeSessao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] ConsultarUltimaSessaoFiscal(int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.ConsultarUltimaSessaoFiscal(numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * dadosConfiguracao is passed through as one string; no parsing happens here.
         */
        public static byte[] ConfigurarInterfaceDeRede(int numSessao, String codAtivacao, String dadosConfiguracao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.ConfigurarInterfaceDeRede(numSessao, codAtivacao, dadosConfiguracao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * cnpjSH and assinaturaAC are forwarded as given, with the 60000 timeout.
         */
        public static byte[] AssociarAssinatura(int numSessao, String codAtivacao, String cnpjSH, String assinaturaAC) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.AssociarAssinatura(numSessao, codAtivacao, cnpjSH, assinaturaAC);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] AtualizarSoftwareSAT(int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.AtualizarSoftwareSAT(numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * Uses 60000, like the other maintenance calls from AtivarSAT on.
         */
        public static byte[] ExtrairLogs(int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.ExtrairLogs(numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * BloquearSAT and DesbloquearSAT take the same two arguments and the same 60000 timeout.
         */
        public static byte[] BloquearSAT(int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.BloquearSAT(numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        public static byte[] DesbloquearSAT(int numSessao, String codAtivacao) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.DesbloquearSAT(numSessao, codAtivacao);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * novoCodigo and confNovoCodigo are forwarded as given; nothing here compares them.
         */
        public static byte[] TrocarCodigoDeAtivacao(int numSessao, String codAtivacao, int opcao, String novoCodigo, String confNovoCodigo) {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(60000);
                com.altania.e1.Fiscal.SAT.TrocarCodigoDeAtivacao(numSessao, codAtivacao, opcao, novoCodigo, confNovoCodigo);
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }

        /**
         * The only SAT call without arguments; it uses the 10000 timeout.
         */
        public static byte[] GetVersaoDLL() {
            if (ServicoE1.isAberto()) {
                ServicoE1.setServiceTimeout(10000);
                com.altania.e1.Fiscal.SAT.GetVersaoDLL();
                return ServicoE1.result(MODULO_SAT);
            } else
                return Integer.toString(-403).getBytes();
        }
    }
}
