/*
 * Drives a label printer by turning method calls into PPLA command text and writing it through a
 * Conexao. Most public methods first check ServicoE1. When it is open, the call and its arguments
 * are serialized as JSON or delimited text and written through con, and process stores the real
 * outcome in serviceResult while the method returns -406. Otherwise the parameter setters from
 * SetMedidas to SetMirror only store values in fields, and the Gerar* methods validate their input
 * and append one formatted record each to the campos buffer. Imprime then opens a connection,
 * writes the stored settings, every buffered record, the quantity and an exit command, and closes.
 * Commands such as SetAlturaGap, Reset or Status each open, write, optionally read the reply into
 * rRet, and close within one call.
 */
package com.altania.e1.Impressora.Impressoras;

import android.content.Context;
import android.os.Environment;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Utilidades.PPLA;
import com.altania.e1.Servico.ServicoE1;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * All print settings and the buffered label records live in instance fields. A sequence of setter,
 * Gerar*, Imprime and Limpa calls must therefore go to the same instance for the settings and
 * records to reach the printer together. Whether a connection is open is asked of Conexao as a
 * class, through static getTipo calls, not of this instance.
 */
public class ImplementacaoEtiqueta implements InterfaceEtiqueta
{
    //Constantes Familia L42
    private final String VERSION = "v1.0.4";
    /**
     * Passed as the first argument to con.Abrir on every open, so it must be assigned before any
     * method that opens a connection is called.
     */
    public Context tContext;

    //Constantes Gerais
    private final int NUM_CAMPOS = 100;

    //Funcoes Auxiliares Privadas
    private char[] setVel(int vel)
    {
        char[] V = new char[1];

        switch(vel)
        {
            case 0:
                V[0] = 'A'; break;
            case 1:
                V[0] = 'B'; break;
            case 2:
                V[0] = 'C'; break;
            case 3:
                V[0] = 'D'; break;
            case 4:
                V[0] = 'E'; break;
            case 5:
                V[0] = 'F'; break;
            case 6:
                V[0] = 'G'; break;
            case 7:
                V[0] = 'H'; break;
            case 8:
                V[0] = 'I'; break;
            case 9:
                V[0] = 'J'; break;
            case 10:
                V[0] = 'K'; break;
            case 11:
                V[0] = 'L'; break;
        }

        return V;
    }

    /**
     * Left-pads the decimal form of value with '0' to exactly size characters; for example
     * setVChar(7, 3) gives "007" and setVChar(250, 3) gives "250". The value must be non-negative
     * and have at most size digits, and each caller's range check ensures this. With more digits
     * than size, count goes negative and the second loop would index below zero.
     */
    private char[] setVChar(int value, int size)
    {
        int i, count;
        char[] CH = new char[size];
        String num = Integer.toString(value);

        // count is the number of leading zeros: size minus the digit count, e.g. 4 - 2 = 2 for
        // value 45 and size 4.
        count = size - num.length();
        for(i = 0; i < count; i++)
            CH[i] = '0';

        for(i = 0; i < num.length(); i++)
            CH[i + count] = num.charAt(i);

        return CH;
    }

    /**
     * Builds the decimal characters of value with a leading '-' for negatives, so an error code
     * like -6 becomes "-6". The String-returning methods (Status, StatusEPL, MemoryStatus) use it
     * to report open, close or read failures.
     */
    private char[] signNum(int value)
    {
        char[] num;
        int i = 0;
        int mod = 0;
        String Snum;

        if(value < 0)
        {
            Snum = Integer.toString(value * -1);
            num = new char[Snum.length() + 1];
            num[i] = '-';
            // mod shifts every digit one place right so that index 0 keeps the '-' written above;
            // for -31 the array is {'-', '3', '1'}.
            mod = 1;
        }
        else
        {
            Snum = Integer.toString(value);
            num = new char[Snum.length()];
        }
        for(i = 0; i < Snum.length(); i++)
            num[i + mod] = Snum.charAt(i);

        return num;
    }

    /**
     * Encodes a multiplier as one character. With full 0, values 0..9 give their digit and 10..24
     * give 'A'..'O'. With full 1, values 1..9 give their digit and 10..35 give 'A'..'Z'. For
     * example setMult(12, 0) is "C" and setMult(35, 1) is "Z". Anything outside those ranges,
     * including 0 with full 1, returns the empty string, so callers check the range before
     * calling.
     */
    private String setMult(int mult, int full)
    {
        String M = "";

        switch(full)
        {
            case 0:
                // Single digits pass through unchanged; only 10 and above need the letter table
                // below.
                if(mult >= 0 && mult <= 9)
                    M = Integer.toString(mult);
                else
                {
                    switch(mult)
                    {
                        case 10:
                            M = "A"; break;

                        case 11:
                            M = "B"; break;

                        case 12:
                            M = "C"; break;

                        case 13:
                            M = "D"; break;

                        case 14:
                            M = "E"; break;

                        case 15:
                            M = "F"; break;

                        case 16:
                            M = "G"; break;

                        case 17:
                            M = "H"; break;

                        case 18:
                            M = "I"; break;

                        case 19:
                            M = "J"; break;

                        case 20:
                            M = "K"; break;

                        case 21:
                            M = "L"; break;

                        case 22:
                            M = "M"; break;

                        case 23:
                            M = "N"; break;

                        case 24:
                            M = "O"; break;
                    }
                }
                break;

            case 1:
                // Same digit-then-letter scheme as full 0, but starting at 1 and reaching 'Z' at
                // 35; QR code module sizes use this wider range.
                if(mult >= 1 && mult <= 9)
                    M = Integer.toString(mult);
                else
                {
                    switch(mult)
                    {
                        case 10:
                            M = "A"; break;

                        case 11:
                            M = "B"; break;

                        case 12:
                            M = "C"; break;

                        case 13:
                            M = "D"; break;

                        case 14:
                            M = "E"; break;

                        case 15:
                            M = "F"; break;

                        case 16:
                            M = "G"; break;

                        case 17:
                            M = "H"; break;

                        case 18:
                            M = "I"; break;

                        case 19:
                            M = "J"; break;

                        case 20:
                            M = "K"; break;

                        case 21:
                            M = "L"; break;

                        case 22:
                            M = "M"; break;

                        case 23:
                            M = "N"; break;

                        case 24:
                            M = "O"; break;

                        case 25:
                            M = "P"; break;

                        case 26:
                            M = "Q"; break;

                        case 27:
                            M = "R"; break;

                        case 28:
                            M = "S"; break;

                        case 29:
                            M = "T"; break;

                        case 30:
                            M = "U"; break;

                        case 31:
                            M = "V"; break;

                        case 32:
                            M = "W"; break;

                        case 33:
                            M = "X"; break;

                        case 34:
                            M = "Y"; break;

                        case 35:
                            M = "Z"; break;
                    }
                }
                break;
        }

        return M;
    }

    /**
     * Zero-pads value to size characters as a String, for example setString(45, 4) gives "0045".
     * Unlike setVChar, a value with more digits than size is returned unpadded and whole, e.g.
     * setString(12345, 4) gives "12345", because the padding loop simply runs zero times.
     */
    private String setString(int value, int size)
    {
        int i;
        String S = "";
        String num = Integer.toString(value);

        // The loop bound shrinks as the digit count grows; size 3 with value 7 appends two zeros
        // before "7".
        for(i = 0; i < (size - num.length()); i++)
            S = S + "0";

        S = S + num;

        return S;
    }

    /**
     * Checks barcode data against the rules for each tipo index used by GerarBarCode1D and returns
     * 0, -279 for a wrong length or -280 for a character outside the allowed set. Where both are
     * checked, length is tested first, so a string that is both too long and has bad characters
     * reports -279. Types with no length rule accept any length, including empty, but
     * GerarBarCode1D rejects empty data before calling here.
     */
    private int validarBarCode(int tipo, String cod)
    {
        int i;
        int flag = 0; //0: OK; 1: Invalid Len; 2: Char Range

        switch(tipo)
        {
            case 0:
                // Types 0 and 9 allow digits, upper-case letters and the symbols $ % * + - . / and
                // space; lower-case letters fail with -280.
                for(i = 0; i < cod.length(); i++)
                    if(!((cod.charAt(i) >= '0' && cod.charAt(i) <= '9')||(cod.charAt(i) >= 'A' && cod.charAt(i) <= 'Z')||cod.charAt(i) == '$'||cod.charAt(i) == '%'||cod.charAt(i) == '*'||cod.charAt(i) == '+'||cod.charAt(i) == '-'||cod.charAt(i) == '.'||cod.charAt(i) == '/'||cod.charAt(i) == ' '))
                    {
                        flag = 2;
                        break;
                    }
                break;

            // Fixed-length all-digit types: 1 needs 11 digits, 2 needs 6, 7 needs 12, 8 needs 7,
            // 14 needs 2, 15 needs 5, 18 needs 19, 19 needs 18 and 20 needs 34. For example
            // "12345" for type 2 returns -279.
            case 1:
                if(cod.length() != 11)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 2:
                if(cod.length() != 6)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 3:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                    {
                        flag = 2;
                        break;
                    }
                break;

            case 4:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= 0 && cod.charAt(i) <= 127))
                    {
                        flag = 2;
                        break;
                    }
                break;

            case 5:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= 0 && cod.charAt(i) <= 127))
                    {
                        flag = 2;
                        break;
                    }
                break;

            // Type 6 needs an even number of digits; "1234" passes while "123" returns -279 before
            // any character is examined.
            case 6:
                if(cod.length()%2 != 0)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 7:
                if(cod.length() != 12)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 8:
                if(cod.length() != 7)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 9:
                for(i = 0; i < cod.length(); i++)
                    if(!((cod.charAt(i) >= '0' && cod.charAt(i) <= '9')||(cod.charAt(i) >= 'A' && cod.charAt(i) <= 'Z')||cod.charAt(i) == '$'||cod.charAt(i) == '%'||cod.charAt(i) == '*'||cod.charAt(i) == '+'||cod.charAt(i) == '-'||cod.charAt(i) == '.'||cod.charAt(i) == '/'||cod.charAt(i) == ' '))
                    {
                        flag = 2;
                        break;
                    }
                break;

            // Type 10 needs at least three characters drawn from digits, 'A'..'D' and $ + - . : /;
            // letters beyond 'D' return -280.
            case 10:
                if(cod.length() < 3)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!((cod.charAt(i) >= '0' && cod.charAt(i) <= '9')||(cod.charAt(i) >= 'A' && cod.charAt(i) <= 'D')||cod.charAt(i) == '$'||cod.charAt(i) == '+'||cod.charAt(i) == '-'||cod.charAt(i) == '.'||cod.charAt(i) == ':'||cod.charAt(i) == '/'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 11:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                    {
                        flag = 2;
                        break;
                    }
                break;

            // Type 12 accepts between 1 and 14 digits; the length range is tested before the digit
            // check.
            case 12:
                if(cod.length() < 1 || cod.length() > 14)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 13:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                    {
                        flag = 2;
                        break;
                    }
                break;

            case 14:
                if(cod.length() != 2)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 15:
                if(cod.length() != 5)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            // Same character set as types 0 and 9 except that '*' is not allowed.
            case 16:
                for(i = 0; i < cod.length(); i++)
                    if(!((cod.charAt(i) >= '0' && cod.charAt(i) <= '9')||(cod.charAt(i) >= 'A' && cod.charAt(i) <= 'Z')||cod.charAt(i) == '$'||cod.charAt(i) == '%'||cod.charAt(i) == '+'||cod.charAt(i) == '-'||cod.charAt(i) == '.'||cod.charAt(i) == '/'||cod.charAt(i) == ' '))
                    {
                        flag = 2;
                        break;
                    }
                break;

            case 17:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                    {
                        flag = 2;
                        break;
                    }
                break;

            case 18:
                if(cod.length() != 19)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 19:
                if(cod.length() != 18)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 20:
                if(cod.length() != 34)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= '0' && cod.charAt(i) <= '9'))
                        {
                            flag = 2;
                            break;
                        }
                break;

            case 21:
                for(i = 0; i < cod.length(); i++)
                    if(!(cod.charAt(i) >= 0 && cod.charAt(i) <= 127))
                    {
                        flag = 2;
                        break;
                    }
                break;

            // Type 22 takes exactly one character, and it must be one of 'A'..'D'.
            case 22:
                if(cod.length() != 1)
                    flag = 1;
                else
                    for(i = 0; i < cod.length(); i++)
                        if(!(cod.charAt(i) >= 'A' && cod.charAt(i) <= 'D'))
                        {
                            flag = 2;
                            break;
                        }
                break;
        }

        // Maps the internal flag to the public error codes; flag 0 falls through to success.
        if(flag == 1)
            return -279;
        else if(flag == 2)
            return -280;

        return 0;
    }

    //Funçoes Auxiliares Especificas
    private int AbreConexao(int tipo, String modelo, String conexao, int param)
    {
        // result is reset before the checks, so an early return leaves -9999 in the shared field
        // rather than the previous call's code.
        result = -9999;
        // Upper-casing makes the model comparison case-insensitive, and the upper-cased name is
        // what reaches con.Abrir.
        String mod = modelo.toUpperCase();

        // A non-zero Conexao type means a connection is already open, so a second open is refused
        // with -6 instead of being stacked.
        if(Conexao.getTipo() != 0)
            return -6;

        // Only connection types 1, 2 and 3 are accepted; indexOf boxes tipo and returns -1 for
        // anything else.
        ArrayList<Integer> tiposValidos = new ArrayList<Integer>(Arrays.asList(1, 2, 3));
        if(tiposValidos.indexOf(tipo) == -1)
            return -2;

        // Only three model names are accepted; any other name returns -3 before a connection is
        // attempted.
        if(!(mod.equals("L42") || mod.equals("L42PRO") || mod.equals("TT042-50")))
            return -3;

        switch(tipo)
        {
            // Only tipo 3 constrains param, to 0..65536; for types 1 and 2 param is passed through
            // unchecked.
            case 3:
                if(param > 65536 || param < 0)
                    return -31;
                break;
        }

        // The code from Abrir is both stored in result and returned; callers treat any non-zero
        // value as failure and return it unchanged.
        result = con.Abrir(tContext, tipo, mod, conexao, param);
        return result;
    }

    private int FechaConexao()
    {
        // Like AbreConexao, the shared result field is reset first and keeps -9999 when the early
        // return below is taken.
        result = -9999;

        // Closing when Conexao reports type 0 is refused with -4, so FechaConexao is only
        // meaningful after a successful AbreConexao.
        if(Conexao.getTipo() == 0)
            return -4;

        result = con.Fechar();
        return result;
    }

    private int LeImpressora()
    {
        // Reads the printer reply with con.Ler. Only on a 0 return is rRet replaced with
        // Conexao.getPrtData(); otherwise rRet keeps the previous reply, which is why callers use
        // rRet only after checking for 0.
        rVal = con.Ler(null);
        // rRet is shared by Status, StatusEPL, MemoryStatus and DirectIO, each of which copies or
        // converts it right after this call.
        if(rVal == 0)
            rRet = Conexao.getPrtData();

        return rVal;
    }

    //Variaveis e Constantes PPLA Privadas
    private int campo = 0;
    /**
     * Holds up to NUM_CAMPOS (100) label records built by the Gerar* methods. campo is both the
     * next free slot and the record count. Imprime writes entries 0..campo-1 in insertion order,
     * and Limpa nulls them and resets campo to 0. A 101st record is refused with -381.
     */
    private String[] campos = new String[NUM_CAMPOS];

    //Variaveis da Familia L42
    private int medida = 0;
    /**
     * These initial values are the same ones Limpa(0) restores, so a change here needs the
     * matching change there. Setters range-check before storing, so Imprime can format each field
     * at a fixed width without further checks.
     */
    private int backfeed = 250;
    private int printStPos = 220;
    private int sensor = 0;
    private int modoContinuo = 0;
    private int length = 0;
    private int offsetLinha = 0;
    private int offsetColuna = 0;
    private int velImpressao = 2;
    private int largPixel = 1;
    private int altPixel = 1;
    private int calor = 9;
    private int qtde = 1;
    private int cortarZero = 1;
    private int logicImgMode = 1;
    private int mirror = 0;
    /**
     * rVal is the last LeImpressora return code and rRet the bytes read with it; both persist
     * between calls.
     */
    private int rVal;
    private byte[] rRet;
    /**
     * A single Conexao serves both the direct PPLA path and the forwarding path through ServicoE1.
     */
    private Conexao con = new Conexao();

    //Variaveis do Servico E1
    private String info;
    /**
     * Scratch for the last Abrir, Fechar or forwarded Escrever return; forwarding methods pass it
     * to process.
     */
    private int result;
    /**
     * Stays -9999 until the first forwarded call; afterwards it holds the outcome that process
     * recorded, readable through getServiceResult.
     */
    private int serviceResult = -9999;
    /**
     * Forwarded commands are encoded as ISO-8859-1, while direct PPLA commands use getBytes() with
     * the platform default charset.
     */
    private Charset serviceCharset = StandardCharsets.ISO_8859_1;

    //Ajustes e Impressao Basica
    @Override
    public int SetAlturaGap(int tipo, String modelo, String conexao, int param, int altura)
    {
        // Forwarding path: when ServicoE1 is open, the call name and every argument as text are
        // sent in the format GetTipoComando selects, and no local validation or printer command
        // happens. process then returns -406, and the real result must be fetched with
        // getServiceResult.
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetAlturaGap", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(altura)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetAlturaGap", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(altura)).getBytes(serviceCharset));

            // Always -406 here; see process for how serviceResult is filled.
            return process(result);
        }

        // When Conexao reports type 10 the direct path is refused with -403 before any argument is
        // checked.
        if(Conexao.getTipo() == 10)
            return -403;

        // The gap height is sent as exactly two digits, so only 0..99 are accepted; 5 becomes
        // "05".
        if(altura < 0 || altura > 99)
            return -181;

        byte[] ALTURA_VALUE = new String(setVChar(altura, 2)).getBytes();
        // Every argument is validated before opening, so an invalid argument never leaves a
        // connection open.
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // The setting command goes first, prefixed with PPLA.STX and ended by PPLA.CR. The return
        // values of these writes are ignored; only open and close codes reach the caller.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.ALTURA_GAP) + new String(ALTURA_VALUE) + new String(PPLA.CR)).getBytes());
        // A reset command with two CRs follows each configuration write. SetTipoTransferencia,
        // SetBaudrate and SetSymbolASD send the same pair.
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.RESET) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        // Closing happens after both writes; a non-zero close code replaces the 0 that would
        // otherwise be returned.
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int SetTipoTransferencia(int tipo, String modelo, String conexao, int param, int transferencia)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetTipoTransferencia", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(transferencia)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetTipoTransferencia", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(transferencia)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Only 0 and 1 are valid; the value is sent as a single digit.
        if(transferencia != 0 && transferencia != 1)
            return -182;

        byte[] TRANSFERENCIA_VALUE = new String(setVChar(transferencia, 1)).getBytes();
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        con.Escrever((new String(PPLA.STX) + new String(PPLA.TIPO_TRANSFERENCIA) + new String(TRANSFERENCIA_VALUE) + new String(PPLA.CR)).getBytes());
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.RESET) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if (fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int SetBaudrate(int tipo, String modelo, String conexao, int param, int baudrate, int dataLength, int parity, int stopBit)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetBaudrate", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(baudrate), Integer.toString(dataLength), Integer.toString(parity), Integer.toString(stopBit)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetBaudrate", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(baudrate), Integer.toString(dataLength), Integer.toString(parity), Integer.toString(stopBit)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Each serial field is validated in turn and the first invalid one decides the code (-183
        // to -186). For example baudrate 5, dataLength 8, parity 0 and stopBit 1 form the payload
        // "58N1".
        if(baudrate < 0 || baudrate > 9)
            return -183;

        byte[] BAUDRATE_VALUE = new String(setVChar(baudrate, 1)).getBytes();

        if(dataLength != 7 && dataLength != 8)
            return -184;

        byte[] DATA_LENGTH_VALUE = new String(setVChar(dataLength, 1)).getBytes();
        char[] parityCH = new char[1];

        if(parity < 0 || parity > 2)
            return -185;

        // Parity is sent as a letter: 0 gives 'N', 1 gives 'E', 2 gives 'O'; the range check above
        // guarantees one case matches.
        switch(parity)
        {
            case 0:
                parityCH[0] = 'N';
                break;
            case 1:
                parityCH[0] = 'E';
                break;
            case 2:
                parityCH[0] = 'O';
                break;
        }

        byte[] PARITY_VALUE = new String(parityCH).getBytes();
        if(stopBit != 1 && stopBit != 2)
            return -186;

        byte[] STOP_BIT_VALUE = new String(setVChar(stopBit, 1)).getBytes();
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // The payload order is baud index, data length, parity and stop bits, with nothing between
        // them.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.BAUDRATE) + new String(BAUDRATE_VALUE) + new String(DATA_LENGTH_VALUE) + new String(PARITY_VALUE) + new String(STOP_BIT_VALUE) + new String(PPLA.CR)).getBytes());
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.RESET) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int SetSymbolASD(int tipo, String modelo, String conexao, int param, int symbol)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetSymbolASD", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(symbol)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetSymbolASD", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(symbol)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Only 0..7 are accepted and sent as one digit.
        if(symbol < 0 || symbol > 7)
            return -187;

        byte[] SYMBOL_VALUE = new String(setVChar(symbol, 1)).getBytes();
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        con.Escrever((new String(PPLA.STX) + new String(PPLA.SYMBOL_ASD) + new String(SYMBOL_VALUE) + new String(PPLA.CR)).getBytes());
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.RESET) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    //Configuraçao de Parametros de Impressao
    @Override
    public int SetMedidas(int medida)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetMedidas", Integer.toString(medida)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetMedidas", Integer.toString(medida)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Unlike the configuration commands above, this and the following setters only store the
        // value; it takes effect when Imprime is called, and no connection is opened here.
        switch(medida)
        {
            case 0:
                this.medida = 0;
                return 0;

            case 1:
                this.medida = 1;
                return 0;

            default:
                return -191;
        }
    }

    @Override
    public int SetBackfeed(int backfeed)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetBackfeed", Integer.toString(backfeed)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetBackfeed", Integer.toString(backfeed)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Sent by Imprime as three digits, so the accepted range stops at 999; values below 220
        // are also refused with -192.
        if(backfeed < 220 || backfeed > 999)
            return -192;

        this.backfeed = backfeed;
        return 0;
    }

    @Override
    public int SetPrintStPos(int printStPos)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetPrintStPos", Integer.toString(printStPos)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetPrintStPos", Integer.toString(printStPos)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Sent by Imprime as four digits, hence 0..9999.
        if(printStPos < 0 || printStPos > 9999)
            return -193;

        this.printStPos = printStPos;
        return 0;
    }

    @Override
    public int SetSensor(int sensor)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetSensor", Integer.toString(sensor)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetSensor", Integer.toString(sensor)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // 0 makes Imprime send the transmissive sensor command and 1 the reflexive one; other
        // values return -194 and keep the old setting.
        switch(sensor)
        {
            case 0:
                this.sensor = 0;
                return 0;

            case 1:
                this.sensor = 1;
                return 0;

            default:
                return -194;
        }
    }

    @Override
    public int SetModoContinuo(int modoContinuo)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetModoContinuo", Integer.toString(modoContinuo)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetModoContinuo", Integer.toString(modoContinuo)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Sent as four digits; a value of 0 is still sent by Imprime, but at an earlier point in
        // the sequence than a positive value.
        if(modoContinuo < 0 || modoContinuo > 9999)
            return -195;

        this.modoContinuo = modoContinuo;
        return 0;
    }

    @Override
    public int SetLength(int length)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetLength", Integer.toString(length)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetLength", Integer.toString(length)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Zero means Imprime sends no length command at all; any positive value is sent as four
        // digits.
        if(length < 0 || length > 9999)
            return -196;

        this.length = length;
        return 0;
    }

    @Override
    public int SetOffsetLinha(int offsetLinha)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetOffsetLinha", Integer.toString(offsetLinha)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetOffsetLinha", Integer.toString(offsetLinha)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Stored for Imprime, which sends it as four digits inside the label body.
        if(offsetLinha < 0 || offsetLinha > 9999)
            return -211;

        this.offsetLinha = offsetLinha;
        return 0;
    }

    @Override
    public int SetOffsetColuna(int offsetColuna)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetOffsetColuna", Integer.toString(offsetColuna)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetOffsetColuna", Integer.toString(offsetColuna)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        if(offsetColuna < 0 || offsetColuna > 9999)
            return -212;

        this.offsetColuna = offsetColuna;
        return 0;
    }

    @Override
    public int SetVelImpressao(int velImpressao)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetVelImpressao", Integer.toString(velImpressao)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetVelImpressao", Integer.toString(velImpressao)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Limited to 0..11 because setVel only has letters 'A'..'L'; an index outside would yield
        // a NUL character.
        if(velImpressao < 0 || velImpressao > 11)
            return -213;

        this.velImpressao = velImpressao;
        return 0;
    }

    @Override
    public int SetTamPixel(int largura, int altura)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetTamPixel", Integer.toString(largura), Integer.toString(altura)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetTamPixel", Integer.toString(largura), Integer.toString(altura)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Width and height are checked together with one error code, and neither is stored if
        // either is out of range; for example (2, 4) returns -214 and keeps the old width.
        if(largura < 1 || largura > 2 || altura < 1 || altura > 3)
            return -214;

        this.largPixel = largura;
        this.altPixel = altura;
        return 0;
    }

    @Override
    public int SetCalor(int calor)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetCalor", Integer.toString(calor)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetCalor", Integer.toString(calor)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Sent as two digits; the default 9 becomes "09".
        if(calor < 0 || calor > 20)
            return -215;

        this.calor = calor;
        return 0;
    }

    @Override
    public int SetQtde(int qtde)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetQtde", Integer.toString(qtde)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetQtde", Integer.toString(qtde)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Four digits are sent as the quantity; 0 is accepted by this check.
        if(qtde < 0 || qtde > 9999)
            return -216;

        this.qtde = qtde;
        return 0;
    }

    @Override
    public int SetCortarZero(int cortarZero)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetCortarZero", Integer.toString(cortarZero)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetCortarZero", Integer.toString(cortarZero)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // With 0, Imprime adds the NAO_CORTAR_ZERO command; with 1, nothing is added.
        switch(cortarZero)
        {
            case 0:
                this.cortarZero = 0;
                return 0;

            case 1:
                this.cortarZero = 1;
                return 0;

            default:
                return -217;
        }
    }

    @Override
    public int SetLogicImgMode(int logicImgMode)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetLogicImgMode", Integer.toString(logicImgMode)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetLogicImgMode", Integer.toString(logicImgMode)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // Valid values are 1 and 2, not 0; 0 returns -219.
        switch(logicImgMode)
        {
            case 1:
                this.logicImgMode = 1;
                return 0;

            case 2:
                this.logicImgMode = 2;
                return 0;

            default:
                return -219;
        }
    }

    @Override
    public int SetMirror(int mirror)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "SetMirror", Integer.toString(mirror)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "SetMirror", Integer.toString(mirror)).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        // With 1, Imprime adds the MIRROR command to the label body; with 0 it is omitted.
        switch(mirror)
        {
            case 0:
                this.mirror = 0;
                return 0;

            case 1:
                this.mirror = 1;
                return 0;

            default:
                return -220;
        }
    }

    //Impressao de Texto
    @Override
    public int GerarTexto(int rotacao, int fonte, int multH, int multV, int coordY, int coordX, String texto)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarTexto", Integer.toString(rotacao), Integer.toString(fonte), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), texto).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarTexto", Integer.toString(rotacao), Integer.toString(fonte), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), texto).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String fon = "";
        String mH = "";
        String mV = "";
        String cY = "";
        String cX = "";

        // Arguments are checked in parameter order, and each failure returns its own code from
        // -221 to -227. Nothing is buffered unless all pass.
        if(rotacao < 1 || rotacao > 4)
            return -221;

        rot = Integer.toString(rotacao);
        if(fonte < 0 || fonte > 8)
            return -222;

        fon = Integer.toString(fonte);
        if(multH < 0 || multH > 24)
            return -223;

        mH = setMult(multH,0);
        if(multV < 0 || multV > 24)
            return -224;

        mV = setMult(multV,0);
        if(coordY < 0 || coordY > 9999)
            return -225;

        cY = setString(coordY,4);
        if(coordX < 0 || coordX > 9999)
            return -226;

        cX = setString(coordX,4);
        // The text is appended unchanged, so its length is limited to 1..255 characters.
        if(texto.length() < 1 || texto.length() > 255)
            return -227;

        // The buffer-full check comes after all validation, so -381 is reported only for otherwise
        // valid input, and a rejected call leaves campos and campo untouched.
        if(campo < NUM_CAMPOS)
        {
            // Record layout: rotation digit, font digit, two multiplier characters, "000",
            // four-digit Y, four-digit X, then the text. For example (1, 2, 1, 1, 100, 50, "ABC")
            // gives "121100001000050ABC".
            campos[campo] = rot + fon + mH + mV + "000" + cY + cX + texto;
            campo++;
        }
        else
            return -381;

        return 0;
    }

    @Override
    public int GerarTextoASD(int rotacao, int tamanho, int multH, int multV, int coordY, int coordX, String texto)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarTextoASD", Integer.toString(rotacao), Integer.toString(tamanho), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), texto).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarTextoASD", Integer.toString(rotacao), Integer.toString(tamanho), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), texto).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String mH = "";
        String mV = "";
        String tam = "";
        String cY = "";
        String cX = "";

        if (rotacao < 1 || rotacao > 4)
            return -231;

        rot = Integer.toString(rotacao);
        if (multH < 0 || multH > 24)
            return -232;

        mH = setMult(multH,0);
        if (multV < 0 || multV > 24)
            return -233;

        mV = setMult(multV,0);
        // The size is checked after the multipliers, so error codes follow this order rather than
        // parameter order.
        if (tamanho < 0 || tamanho > 6)
            return -234;

        tam = setString(tamanho,3);
        if (coordY < 0 || coordY > 9999)
            return -235;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -236;

        cX = setString(coordX,4);
        if (texto.length() < 1 || texto.length() > 255)
            return -237;

        if (campo < NUM_CAMPOS)
        {
            // The font position holds a fixed "9", and the three-digit size takes the place of the
            // "000" used by GerarTexto; size 3 becomes "003".
            campos[campo] = rot + "9" + mH + mV + tam + cY + cX + texto;
            campo++;

        }
        else return -381;

        return 0;
    }

    @Override
    public int GerarTextoCourier(int rotacao, int symbol, int multH, int multV, int coordY, int coordX, String texto)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarTextoCourier", Integer.toString(rotacao), Integer.toString(symbol), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), texto).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarTextoCourier", Integer.toString(rotacao), Integer.toString(symbol), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), texto).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String mH = "";
        String mV = "";
        String sym = "";
        String cY = "";
        String cX = "";

        if (rotacao < 1 || rotacao > 4)
            return -241;

        rot = Integer.toString(rotacao);
        if (multH < 0 || multH > 24)
            return -242;

        mH = setMult(multH,0);
        if (multV < 0 || multV > 24)
            return -243;

        mV = setMult(multV,0);
        if (symbol < 0 || symbol > 7)
            return -244;

        sym = setString(symbol,3);
        if (coordY < 0 || coordY > 9999)
            return -245;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -246;

        cX = setString(coordX,4);
        if (texto.length() < 1 || texto.length() > 255)
            return -247;

        if (campo < NUM_CAMPOS)
        {
            // Same layout as GerarTextoASD but with ':' in the font position and the symbol set as
            // three digits.
            campos[campo] = rot + ":" + mH + mV + sym + cY + cX + texto;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Impressao de Figuras Geometricas
    @Override
    public int GerarLinha(int coordY, int coordX, int comprimento, int altura)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarLinha", Integer.toString(coordY), Integer.toString(coordX), Integer.toString(comprimento), Integer.toString(altura)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarLinha", Integer.toString(coordY), Integer.toString(coordX), Integer.toString(comprimento), Integer.toString(altura)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String cY = "";
        String cX = "";
        String comp = "";
        String alt = "";

        if (coordY < 0 || coordY > 9999)
            return -251;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -252;

        cX = setString(coordX,4);
        if (comprimento < 0 || comprimento > 9999)
            return -253;

        comp = setString(comprimento,4);
        if (altura < 0 || altura > 9999)
            return -254;

        alt = setString(altura,4);

        if (campo < NUM_CAMPOS)
        {
            // Fixed prefix "1X11000", then Y and X, the letter 'l', length and height, each number
            // four digits. For example (10, 20, 300, 5) gives "1X1100000100020l03000005".
            campos[campo] = "1X11000" + cY + cX + "l" + comp + alt;
            campo++;
        }
        else return -381;

        return 0;
    }

    @Override
    public int GerarBox(int coordY, int coordX, int comprimento, int altura, int grosBordasH, int grosBordasV)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarBox", Integer.toString(coordY), Integer.toString(coordX), Integer.toString(comprimento), Integer.toString(altura), Integer.toString(grosBordasH), Integer.toString(grosBordasV)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarBox", Integer.toString(coordY), Integer.toString(coordX), Integer.toString(comprimento), Integer.toString(altura), Integer.toString(grosBordasH), Integer.toString(grosBordasV)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String cY = "";
        String cX = "";
        String comp = "";
        String alt = "";
        String gBH = "";
        String gBV = "";

        if (coordY < 0 || coordY > 9999)
            return -261;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -262;

        cX = setString(coordX,4);
        if (comprimento < 0 || comprimento > 9999)
            return -263;

        comp = setString(comprimento,4);
        if (altura < 0 || altura > 9999)
            return -264;

        alt = setString(altura,4);
        if (grosBordasH < 0 || grosBordasH > 9999)
            return -265;

        gBH = setString(grosBordasH,4);
        if (grosBordasV < 0 || grosBordasV > 9999)
            return -266;

        gBV = setString(grosBordasV,4);

        if (campo < NUM_CAMPOS)
        {
            // Same prefix and coordinates as GerarLinha, but with 'b' and four four-digit numbers:
            // length, height, horizontal border and vertical border.
            campos[campo] = "1X11000" + cY + cX + "b" + comp + alt + gBH + gBV;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Impressao de Codigos de Barras 1D
    @Override
    public int GerarBarCode1D(int rotacao, int tipo, int largBarrasL, int largBarrasE, int altura, int coordY, int coordX, String codigo, int exibirStr)
    {
        if (ServicoE1.isAberto()) {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarBarCode1D", Integer.toString(rotacao), Integer.toString(tipo), Integer.toString(largBarrasL), Integer.toString(largBarrasE), Integer.toString(altura), Integer.toString(coordY), Integer.toString(coordX), codigo, Integer.toString(exibirStr)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarBarCode1D", Integer.toString(rotacao), Integer.toString(tipo), Integer.toString(largBarrasL), Integer.toString(largBarrasE), Integer.toString(altura), Integer.toString(coordY), Integer.toString(coordX), codigo, Integer.toString(exibirStr)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String tip = "";
        String lBL = "";
        String lBE = "";
        String alt = "";
        String cY = "";
        String cX = "";
        String cod = "";

        if (rotacao < 1 || rotacao > 4)
            return -271;

        rot = Integer.toString(rotacao);
        if (tipo < 0 || tipo > 22)
            return -272;

        // The barcode letter is lower-case when exibirStr is 0 and upper-case for any other value.
        // Types 4, 5 and 6 share 'e'/'E' and are told apart by the prefix added to the data
        // further down.
        switch(tipo)
        {
            case 0:
                if(exibirStr == 0)
                    tip = "a";
                else
                    tip = "A";
                break;

            case 1:
                if(exibirStr == 0)
                    tip = "b";
                else
                    tip = "B";
                break;

            case 2:
                if(exibirStr == 0)
                    tip = "c";
                else
                    tip = "C";
                break;

            case 3:
                if(exibirStr == 0)
                    tip = "d";
                else
                    tip = "D";
                break;

            case 4:
                if(exibirStr == 0)
                    tip = "e";
                else
                    tip = "E";
                break;

            case 5:
                if(exibirStr == 0)
                    tip = "e";
                else
                    tip = "E";
                break;

            case 6:
                if(exibirStr == 0)
                    tip = "e";
                else
                    tip = "E";
                break;

            case 7:
                if(exibirStr == 0)
                    tip = "f";
                else
                    tip = "F";
                break;

            case 8:
                if(exibirStr == 0)
                    tip = "g";
                else
                    tip = "G";
                break;

            case 9:
                if(exibirStr == 0)
                    tip = "h";
                else
                    tip = "H";
                break;

            case 10:
                if(exibirStr == 0)
                    tip = "i";
                else
                    tip = "I";
                break;

            case 11:
                if(exibirStr == 0)
                    tip = "j";
                else
                    tip = "J";
                break;

            case 12:
                if(exibirStr == 0)
                    tip = "k";
                else
                    tip = "K";
                break;

            case 13:
                if(exibirStr == 0)
                    tip = "l";
                else
                    tip = "L";
                break;

            case 14:
                if(exibirStr == 0)
                    tip = "m";
                else
                    tip = "M";
                break;

            case 15:
                if(exibirStr == 0)
                    tip = "n";
                else
                    tip = "N";
                break;

            case 16:
                if(exibirStr == 0)
                    tip = "o";
                else
                    tip = "O";
                break;

            // Types 17 and 22 produce 'p' and 'v' whatever exibirStr is.
            case 17:
                if(exibirStr == 0)
                    tip = "p";
                else
                    tip = "p";
                break;

            case 18:
                if(exibirStr == 0)
                    tip = "q";
                else
                    tip = "Q";
                break;

            case 19:
                if(exibirStr == 0)
                    tip = "r";
                else
                    tip = "R";
                break;

            case 20:
                if(exibirStr == 0)
                    tip = "s";
                else
                    tip = "S";
                break;

            case 21:
                if(exibirStr == 0)
                    tip = "t";
                else
                    tip = "T";
                break;

            case 22:
                if(exibirStr == 0)
                    tip = "v";
                else
                    tip = "v";
                break;
        }

        // Bar widths use the setMult scheme with full 0, so 0..24 become one character each, e.g.
        // 10 becomes "A".
        if (largBarrasL < 0 || largBarrasL > 24)
            return -273;

        lBL = setMult(largBarrasL,0);
        if (largBarrasE < 0 || largBarrasE > 24)
            return -274;

        lBE = setMult(largBarrasE,0);
        // Height is sent as three digits, so the range ends at 999.
        if (altura < 0 || altura > 999)
            return -275;

        alt = setString(altura,3);
        if (coordY < 0 || coordY > 9999)
            return -276;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -277;

        cX = setString(coordX,4);

        // Types 4 to 6 allow at most 254 data characters, because one prefix letter is added below
        // and the total stays within 255.
        if((tipo >= 4 && tipo <= 6) && (codigo.length() < 1 || codigo.length() > 254))
                return -278;

        if(!(tipo >= 4 && tipo <= 6) && (codigo.length() < 1 || codigo.length() > 255))
                return -278;

        // Content rules run only after the generic length check passes, and their -279 or -280 is
        // returned as is.
        int check = validarBarCode(tipo, codigo);
        if(check != 0)
            return check;

        // For types 4, 5 and 6 the data gets a leading "A", "B" or "C"; other types use the data
        // as given.
        switch(tipo)
        {
            case 4:
                cod = "A" + codigo;
                break;

            case 5:
                cod = "B" + codigo;
                break;

            case 6:
                cod = "C" + codigo;
                break;

            default:
                cod = codigo;
                break;
        }

        if (campo < NUM_CAMPOS)
        {
            // Layout: rotation, type letter, two width characters, three-digit height, four-digit
            // Y and X, then the data.
            campos[campo] = rot + tip + lBL + lBE + alt + cY + cX + cod;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Impressao de Codigos de Barras 2D
    @Override
    public int GerarQRCodeAuto(int rotacao, int mult, int coordY, int coordX, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarQRCodeAuto", Integer.toString(rotacao), Integer.toString(mult), Integer.toString(coordY), Integer.toString(coordX), codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarQRCodeAuto", Integer.toString(rotacao), Integer.toString(mult), Integer.toString(coordY), Integer.toString(coordX), codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String mul = "";
        String cY = "";
        String cX = "";

        if (rotacao < 1 || rotacao > 4)
            return -281;

        rot = Integer.toString(rotacao);
        // Module size uses setMult with full 1, so 1..35 map to "1".."9" and "A".."Z"; 12 becomes
        // "C".
        if (mult < 1 || mult > 35)
            return -282;

        mul = setMult(mult,1);
        if (coordY < 0 || coordY > 9999)
            return -283;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -284;

        cX = setString(coordX,4);
        if (codigo.length() < 1 || codigo.length() > 255)
            return -285;

        if (campo < NUM_CAMPOS)
        {
            // The same size character is written twice. This record ends with its own PPLA.CR, and
            // Imprime adds another CR after every record.
            campos[campo] = rot + "W1d" + mul + mul + "000" + cY + cX + codigo + new String(PPLA.CR);
            campo++;
        }
        else return -381;

        return 0;
    }

    @Override
    public int GerarQRCodeManual(int rotacao, int mult, int coordY, int coordX, int numModelo, int nvlCorErro, int numMascara, int input, int inputConfig, int numChars8bit, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarQRCodeManual", Integer.toString(rotacao), Integer.toString(mult), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(numModelo), Integer.toString(nvlCorErro), Integer.toString(numMascara), Integer.toString(input), Integer.toString(inputConfig), Integer.toString(numChars8bit), codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarQRCodeManual", Integer.toString(rotacao), Integer.toString(mult), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(numModelo), Integer.toString(nvlCorErro), Integer.toString(numMascara), Integer.toString(input), Integer.toString(inputConfig), Integer.toString(numChars8bit), codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String mul = "";
        String cY = "";
        String cX = "";
        String nMO = "";
        String nCE = "";
        String nMA = "";
        String in = "";
        String inC = "";
        String nC8 = "";

        if (rotacao < 1 || rotacao > 4)
            return -291;

        rot = Integer.toString(rotacao);
        if (mult < 1 || mult > 35)
            return -292;

        mul = setMult(mult,1);
        if (coordY < 0 || coordY > 9999)
            return -293;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -294;

        cX = setString(coordX,4);
        if (numModelo < 1 || numModelo > 2)
            return -295;

        nMO = Integer.toString(numModelo);
        if (nvlCorErro < 0 || nvlCorErro > 3)
            return -296;

        // The error-correction index maps in reverse order: 0 to "H", 1 to "Q", 2 to "M" and 3 to
        // "L".
        switch(nvlCorErro)
        {
            case 0:
                nCE = "H";
                break;

            case 1:
                nCE = "Q";
                break;

            case 2:
                nCE = "M";
                break;

            case 3:
                nCE = "L";
                break;
        }

        if (numMascara < 0 || numMascara > 9)
            return -297;

        // Mask 9 passes the range check but writes nothing, leaving that position empty in the
        // record.
        if (numMascara >= 0 && numMascara <= 8)
            nMA = Integer.toString(numMascara);
        else
            nMA = "";

        if (input < 0 || input > 3)
            return -298;

        // The input index selects "A", "a", "M" or "m".
        switch(input)
        {
            case 0:
                in = "A";
                break;

            case 1:
                in = "a";
                break;

            case 2:
                in = "M";
                break;

            case 3:
                in = "m";
                break;
        }

        if (inputConfig < 0 || inputConfig > 3)
            return -299;

        switch(inputConfig)
        {
            case 0:
                inC = "N";
                break;

            case 1:
                inC = "A";
                break;

            case 2:
                inC = "B";
                break;

            case 3:
                inC = "K";
                break;
        }

        // numChars8bit is checked and written as four digits only when inputConfig is 2; for any
        // other configuration it is ignored, even if out of range.
        if (inputConfig == 2)
        {
            if (numChars8bit < 0 || numChars8bit > 9999)
                return -300;

            nC8 = setString(numChars8bit,4);
        }
        else nC8 = "";

        if (codigo.length() < 1 || codigo.length() > 255)
            return -301;

        if (campo < NUM_CAMPOS)
        {
            // Layout after the coordinates: model digit, ",", error level, mask, input mode, ",",
            // configuration letter, optional count, then the data.
            campos[campo] = rot + "W1D" + mul + mul + "000" + cY + cX + nMO +"," + nCE + nMA + in + ","+ inC + nC8 + codigo;
            campo++;
        }
        else return -381;

        return 0;
    }

    @Override
    public int GerarMaxiCode(int rotacao, int coordY, int coordX, int priZip, int secZip, int country, int serClass, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarMaxiCode", Integer.toString(rotacao), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(priZip), Integer.toString(secZip), Integer.toString(country), Integer.toString(serClass), codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarMaxiCode", Integer.toString(rotacao), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(priZip), Integer.toString(secZip), Integer.toString(country), Integer.toString(serClass), codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String cY = "";
        String cX = "";
        String pZ = "";
        String sZ = "";
        String ct = "";
        String sC = "";

        if (rotacao < 1 || rotacao > 4)
            return -311;

        rot = Integer.toString(rotacao);
        if (coordY < 0 || coordY > 9999)
            return -312;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -313;

        cX = setString(coordX,4);
        // The numeric fields have fixed widths: primary zip five digits, secondary zip four,
        // country three and class three; the data itself is limited to 84 characters.
        if (priZip < 0 || priZip > 99999)
            return -314;

        pZ = setString(priZip,5);
        if (secZip < 0 || secZip > 9999)
            return -315;

        sZ = setString(secZip,4);
        if (country < 0 || country > 999)
            return -316;

        ct = setString(country,3);
        if (serClass < 0 || serClass > 999)
            return -317;

        sC = setString(serClass,3);
        if (codigo.length() < 1 || codigo.length() > 84)
            return -318;

        if (campo < NUM_CAMPOS)
        {
            // Layout: rotation, "u00000", four-digit Y and X, then the zip, country and class
            // fields in that order, followed by the data.
            campos[campo] = rot + "u00000" + cY + cX + pZ + sZ + ct + sC + codigo;
            campo++;
        }
        else return -381;

        return 0;
    }

    @Override
    public int GerarDataMatrix(int rotacao, int mult, int coordY, int coordX, int rows, int columns, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarDataMatrix", Integer.toString(rotacao), Integer.toString(mult), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(rows), Integer.toString(columns), codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarDataMatrix", Integer.toString(rotacao), Integer.toString(mult), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(rows), Integer.toString(columns), codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String mul = "";
        String cY = "";
        String cX = "";
        String row = "";
        String col = "";

        if (rotacao < 1 || rotacao > 4)
            return -321;

        rot = Integer.toString(rotacao);
        if (mult < 0 || mult > 24)
            return -322;

        mul = setMult(mult,0);
        if (coordY < 0 || coordY > 9999)
            return -323;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -324;

        cX = setString(coordX,4);
        // Rows and columns must be even and within 0..999, so the largest accepted value is 998,
        // and 0 is allowed. Each is sent as three digits.
        if (rows < 0 || rows > 999 || rows%2 != 0)
            return -325;

        row = setString(rows,3);
        if (columns < 0 || columns > 999 || columns%2 != 0)
            return -326;

        col = setString(columns,3);
        if (codigo.length() < 1 || codigo.length() > 255)
            return -327;

        if (campo < NUM_CAMPOS)
        {
            // A fixed "2000" sits between the coordinates and the row and column counts.
            campos[campo] = rot + "W1c" + mul + mul + "000" + cY + cX + "2000" + row + col + codigo;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Impressao de Codigos de Barras GSI de Databases
    @Override
    public int GerarDataBar(int rotacao, int barRatio, int altura, int coordY, int coordX, int tipo, int pxMult, String numLinData, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarDataBar", Integer.toString(rotacao), Integer.toString(barRatio), Integer.toString(altura), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(tipo), Integer.toString(pxMult), numLinData, codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarDataBar", Integer.toString(rotacao), Integer.toString(barRatio), Integer.toString(altura), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(tipo), Integer.toString(pxMult), numLinData, codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String bR = "";
        String alt = "";
        String cY = "";
        String cX = "";
        String tip = "";
        String pxM = "";

        if (rotacao < 1 || rotacao > 4)
            return -331;

        rot = Integer.toString(rotacao);
        if (barRatio < 1 || barRatio > 9)
            return -332;

        bR = Integer.toString(barRatio);
        if (altura < 0 || altura > 999)
            return -333;

        alt = setString(altura,3);
        if (coordY < 0 || coordY > 9999)
            return -334;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -335;

        cX = setString(coordX,4);
        if (tipo < 0 || tipo > 4)
            return -336;

        // Type index 0..4 maps to "R", "L", "S", "T" and "D".
        switch(tipo)
        {
            case 0:
                tip = "R";
                break;

            case 1:
                tip = "L";
                break;

            case 2:
                tip = "S";
                break;

            case 3:
                tip = "T";
                break;

            case 4:
                tip = "D";
                break;
        }

        if (pxMult < 1 || pxMult > 9)
            return -337;

        pxM = Integer.toString(pxMult);
        // numLinData must be 1..13 characters, all digits: a length failure returns -338 and a
        // non-digit returns -339.
        if (numLinData.length() < 1 || numLinData.length() > 13)
            return -338;

        int flag = 0;
        for(int i = 0; i < numLinData.length(); i++)
        {
            if(!(numLinData.charAt(i) >= '0' && numLinData.charAt(i) <= '9'))
            {
                flag = 1;
                break;
            }
        }

        if(flag != 0)
            return -339;

        if (codigo.length() < 1 || codigo.length() > 255)
            return -340;

        if (campo < NUM_CAMPOS)
        {
            // The record ends with numLinData, a "|" and the data, with "00" between the pixel
            // multiplier and numLinData.
            campos[campo] = rot + "W1k" + bR + bR + alt + cY + cX + tip + pxM + "00" + numLinData + "|" + codigo;
            campo++;
        }
        else return -381;

        return 0;
    }

    @Override
    public int GerarDataBarExpanded(int rotacao, int barRatio, int altura, int coordY, int coordX, int pxMult, int segsRow, String alphanumeric, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarDataBarExpanded", Integer.toString(rotacao), Integer.toString(barRatio), Integer.toString(altura), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(pxMult), Integer.toString(segsRow), alphanumeric, codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarDataBarExpanded", Integer.toString(rotacao), Integer.toString(barRatio), Integer.toString(altura), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(pxMult), Integer.toString(segsRow), alphanumeric, codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String bR = "";
        String alt = "";
        String cY = "";
        String cX = "";
        String pxM = "";
        String sR = "";

        if (rotacao < 1 || rotacao > 4)
            return -341;

        rot = Integer.toString(rotacao);
        if (barRatio < 1 || barRatio > 9)
            return -342;

        bR = Integer.toString(barRatio);
        if (altura < 0 || altura > 999)
            return -343;

        alt = setString(altura,3);
        if (coordY < 0 || coordY > 9999)
            return -344;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -345;

        cX = setString(coordX,4);
        if (pxMult < 1 || pxMult > 9)
            return -346;

        pxM = Integer.toString(pxMult);
        // Segments per row must be even within 2..22 and are sent as two digits; 4 becomes "04".
        if (segsRow < 2 || segsRow > 22 || segsRow%2 != 0)
            return -347;

        sR = setString(segsRow,2);
        // Despite the parameter name, only digits pass the check below; an empty string returns
        // -348 and any non-digit returns -349.
        if (alphanumeric.length() == 0)
            return -348;

        int flag = 0;
        for(int i = 0; i < alphanumeric.length(); i++)
        {
            if(!(alphanumeric.charAt(i) >= '0' && alphanumeric.charAt(i) <= '9'))
            {
                flag = 1;
                break;
            }
        }

        if(flag != 0)
            return -349;

        if (codigo.length() < 1 || codigo.length() > 255)
            return -350;

        if (campo < NUM_CAMPOS)
        {
            // Uses the same "W1k" layout as GerarDataBar, with "E" in the type position and the
            // two-digit segment count before the digit string and "|".
            campos[campo] = rot + "W1k" + bR + bR + alt + cY + cX + "E" + pxM + "00" + sR + alphanumeric + "|" + codigo;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Impressao de Codigos de Barras 2D Compostos
    @Override
    public int GerarPDF417(int rotacao, int multH, int multV, int coordY, int coordX, int tipo, int secLevel, int aspRatio, int rowNum, int colNum, String codigo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarPDF417", Integer.toString(rotacao), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(tipo), Integer.toString(secLevel), Integer.toString(aspRatio), Integer.toString(rowNum), Integer.toString(colNum), codigo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarPDF417", Integer.toString(rotacao), Integer.toString(multH), Integer.toString(multV), Integer.toString(coordY), Integer.toString(coordX), Integer.toString(tipo), Integer.toString(secLevel), Integer.toString(aspRatio), Integer.toString(rowNum), Integer.toString(colNum), codigo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        String rot = "";
        String mH = "";
        String mV = "";
        String cY = "";
        String cX = "";
        String tip = "";
        String sL = "";
        String aR = "";
        String rN = "";
        String cN = "";

        if (rotacao < 1 || rotacao > 4)
            return -351;

        rot = Integer.toString(rotacao);
        if (multH < 0 || multH > 24)
            return -352;

        mH = setMult(multH,0);
        if (multV < 0 || multV > 24)
            return -353;

        mV = setMult(multV,0);
        if (coordY < 0 || coordY > 9999)
            return -354;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -355;

        cX = setString(coordX,4);
        if (tipo < 0 || tipo > 1)
            return -356;

        // Type 0 writes "F" and type 1 writes "T".
        switch(tipo)
        {
            case 0:
                tip = "F";
                break;

            case 1:
                tip = "T";
                break;
        }

        if (secLevel < 0 || secLevel > 8)
            return -357;

        sL = Integer.toString(secLevel);
        if (aspRatio < 0 || aspRatio > 99)
            return -358;

        aR = setString(aspRatio,2);
        // Row count 0 is allowed alongside 3..90, and it is sent as two digits; columns 0..30
        // follow the same two-digit form.
        if ((rowNum < 3 || rowNum > 90) && rowNum != 0)
            return -359;

        rN = setString(rowNum,2);
        if (colNum < 0 || colNum > 30)
            return -360;

        cN = setString(colNum,2);
        if (codigo.length() < 1 || codigo.length() > 255)
            return -361;

        if (campo < NUM_CAMPOS)
        {
            // Layout: rotation, "z", two multiplier characters, "000", coordinates, then type,
            // security level, two-digit aspect ratio, rows, columns and the data.
            campos[campo] = rot + "z" + mH + mV + "000" + cY + cX + tip + sL + aR + rN + cN + codigo;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Impressao de Imagens
    @Override
    public int GerarImagem(int coordY, int coordX, String nome)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GerarImagem", Integer.toString(coordY), Integer.toString(coordX), nome).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GerarImagem", Integer.toString(coordY), Integer.toString(coordX), nome).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int i;
        String cY = "";
        String cX = "";

        if (coordY < 0 || coordY > 9999)
            return -371;

        cY = setString(coordY,4);
        if (coordX < 0 || coordX > 9999)
            return -372;

        cX = setString(coordX,4);
        // The name is 1..16 characters of ASCII letters and digits only; any other character
        // returns -374 at the first occurrence.
        if (nome.length() < 1 || nome.length() > 16)
            return -373;

        for (i = 0; i < nome.length(); i++)
            if( !( (nome.charAt(i) >= '0' && nome.charAt(i) <= '9') || (nome.charAt(i) >= 'A' && nome.charAt(i) <= 'Z') || (nome.charAt(i) >= 'a' && nome.charAt(i) <= 'z') )  )
                return -374;

        if (campo < NUM_CAMPOS)
        {
            // Image records use the fixed prefix "1Y11000" followed by the four-digit Y, the
            // four-digit X and the name.
            campos[campo] = "1Y11000" + cY + cX + nome;
            campo++;
        }
        else return -381;

        return 0;
    }

    //Comandos Específicos de Impressoras de Etiqueta
    @Override
    public int Limpa(int keepProps)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "Limpa", Integer.toString(keepProps)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "Limpa", Integer.toString(keepProps)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int i;

        // keepProps 1 keeps every print setting and only empties the buffer; 0 also restores the
        // defaults; any other value returns -382 and leaves both untouched.
        switch(keepProps)
        {
            case 1:
                break;

            case 0:
                //Constantes
                this.medida = 0; //0 para metrico
                this.backfeed = 250;
                this.printStPos = 220;
                this.sensor = 0; //0 para transmissivo
                this.modoContinuo = 0;
                this.length = 0;
                this.offsetLinha = 0;
                this.offsetColuna = 0;
                this.velImpressao = 2;
                this.largPixel = 1;
                this.altPixel = 1;
                this.calor = 9;
                this.qtde = 1;
                this.cortarZero = 1; //1 para Habilitar
                this.logicImgMode = 1;
                this.mirror = 0;
                break;

            default:
                return -382;
        }

        // Slots are nulled only up to campo, since slots past it were never filled or were already
        // cleared.
        for(i = 0; i < campo; i++)
            campos[i] = null;

        campo = 0;

        return 0;
    }

    @Override
    public int Imprime(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "Imprime", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "Imprime", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        // The connection is opened before any value is formatted. An open failure returns its code
        // without sending anything, and the buffered records are kept.
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        int i;

        //Gerando os Bytes com Constantes e Variáveis
        byte[] BACKFEED_VALUE = new String(setVChar(backfeed, 3)).getBytes();
        // Each stored setting is formatted at the fixed width its command expects. For example
        // backfeed 250 gives "250", qtde 1 gives "0001", calor 9 gives "09", and pixel width and
        // height take one digit each.
        byte[] PRINT_ST_POS_VALUE = new String(setVChar(printStPos, 4)).getBytes();
        byte[] MODO_CONTINUO_VALUE = new String(setVChar(modoContinuo,4)).getBytes();
        byte[] LENGTH_VALUE = new String(setVChar(length,4)).getBytes(  );
        byte[] OFFSET_LINHA_VALUE = new String(setVChar(offsetLinha,4)).getBytes();
        byte[] OFFSET_COLUNA_VALUE = new String(setVChar(offsetColuna,4)).getBytes();
        byte[] VEL_IMPRESSAO_VALUE = new String(setVel(velImpressao)).getBytes();
        byte[] LARG_PIXEL_VALUE = new String(setVChar(largPixel,1)).getBytes();
        byte[] ALT_PIXEL_VALUE = new String(setVChar(altPixel,1)).getBytes();
        byte[] CALOR_VALUE = new String(setVChar(calor,2)).getBytes();
        byte[] QTDE_VALUE = new String(setVChar(qtde,4)).getBytes();
        byte[] LOGIC_IMG_MODE_VALUE = new String(setVChar(logicImgMode,1)).getBytes();

        //Setar Tipo de Medidas (Opcional)
        switch(medida)
        {
            // The unit command is sent first, so the values that follow are read in the chosen
            // units.
            case 0:
                con.Escrever((new String(PPLA.STX) + new String(PPLA.USAR_METRICO) + new String(PPLA.CR)).getBytes());
                break;

            case 1:
                con.Escrever((new String(PPLA.STX) + new String(PPLA.USAR_IMPERIAL) + new String(PPLA.CR)).getBytes());
                break;
        }

        //Usando os Bytes para contruir os Comandos e Enviar para a Impressora
        con.Escrever((new String(PPLA.STX) + new String(PPLA.BACKFEED) + new String(BACKFEED_VALUE) + new String(PPLA.CR)).getBytes());

        // modoContinuo 0 is written here, before the print start position; a positive value is
        // written later, after the sensor command, so its position depends on the value.
        if(modoContinuo == 0)
            con.Escrever((new String(PPLA.STX) + new String(PPLA.MODO_CONTINUO) + new String(MODO_CONTINUO_VALUE) + new String(PPLA.CR)).getBytes());

        con.Escrever((new String(PPLA.STX) + new String(PPLA.PRINT_ST_POS) + new String(PRINT_ST_POS_VALUE) + new String(PPLA.CR)).getBytes());

        // Exactly one sensor command is sent, chosen by the stored sensor value.
        switch(sensor)
        {
            case 0:
                con.Escrever((new String(PPLA.STX) + new String(PPLA.SENSOR_TRANSMISSIVO) + new String(PPLA.CR)).getBytes());
                break;

            case 1:
                con.Escrever((new String(PPLA.STX) + new String(PPLA.SENSOR_REFLEXIVO) + new String(PPLA.CR)).getBytes());
                break;
        }

        // Positive continuous-mode values go out after the sensor choice, which is the other
        // placement mentioned above.
        if(modoContinuo > 0)
            con.Escrever((new String(PPLA.STX) + new String(PPLA.MODO_CONTINUO) + new String(MODO_CONTINUO_VALUE) + new String(PPLA.CR)).getBytes());

        // Length is written only when positive.
        if(length > 0)
            con.Escrever((new String(PPLA.STX) + new String(PPLA.LENGTH) + new String(LENGTH_VALUE) + new String(PPLA.CR)).getBytes());

        // The LABEL command opens the label body. The body lines that follow carry no STX prefix
        // and end with PPLA.CR alone.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.LABEL) + new String(PPLA.CR)).getBytes());

        // Offsets, speed, pixel size and heat are always written, using either the defaults or the
        // values from the setters.
        con.Escrever((new String(PPLA.OFFSET_LINHA) + new String(OFFSET_LINHA_VALUE) + new String(PPLA.CR)).getBytes());

        con.Escrever((new String(PPLA.OFFSET_COLUNA) + new String(OFFSET_COLUNA_VALUE) + new String(PPLA.CR)).getBytes());

        con.Escrever((new String(PPLA.VEL_IMPRESSAO) + new String(VEL_IMPRESSAO_VALUE) + new String(PPLA.CR)).getBytes());

        con.Escrever((new String(PPLA.TAM_PIXEL) + new String(LARG_PIXEL_VALUE) + new String(ALT_PIXEL_VALUE) + new String(PPLA.CR)).getBytes());

        con.Escrever((new String(PPLA.CALOR) + new String(CALOR_VALUE) + new String(PPLA.CR)).getBytes());

        // The flag commands are written only for the non-default choices: cortarZero 0 and mirror
        // 1.
        if(cortarZero == 0)
            con.Escrever((new String(PPLA.NAO_CORTAR_ZERO) + new String(PPLA.CR)).getBytes());

        con.Escrever((new String(PPLA.LOGIC_IMG_MODE) + new String(LOGIC_IMG_MODE_VALUE) + new String(PPLA.CR)).getBytes());

        if(mirror == 1)
            con.Escrever((new String(PPLA.MIRROR) + new String(PPLA.CR)).getBytes());

        // Records go out in the order the Gerar* calls added them, each followed by PPLA.CR.
        for(i = 0; i < campo; i++)
        {
            con.Escrever((campos[i] + new String(PPLA.CR)).getBytes());
        }

        // Quantity and exit close the label body; write results are not checked, only the close
        // code below.
        con.Escrever((new String(PPLA.QTDE) + new String(QTDE_VALUE) + new String(PPLA.CR)).getBytes());
        con.Escrever((new String(PPLA.EXIT) + new String(PPLA.CR)).getBytes());
        // The buffer is not cleared here, so calling Imprime again reprints the same records until
        // Limpa is called.
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int Reset(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "Reset", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "Reset", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // Sends only the reset command, with two CRs, between open and close.
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.RESET) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public String Status(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "Status", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "Status", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            // The forwarding path returns "-406" as text; the real outcome is in getServiceResult.
            return Integer.toString(process(result));
        }

        if (Conexao.getTipo() == 10)
            return Integer.toString(-403);

        int i, ler;

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        // Failures are returned as the signed code in text form, so an open failure of -6 yields
        // the string "-6".
        if(abrir != 0)
            return new String(signNum(abrir));

        // The read happens before the close, and the close runs even if the read failed. A close
        // error is checked first and takes priority over a read error.
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.STATUS) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        ler = LeImpressora();

        int fechar = FechaConexao();

        if(fechar != 0)
            return new String(signNum(fechar));

        if(ler != 0)
            return new String(signNum(ler));

        // The reply bytes are decoded with the platform default charset, and every CR is replaced
        // by LF. The length stays the same, so "A\rB" becomes "A\nB".
        final String dados = new String(rRet);
        char retornoDados[] = new char[dados.length()];

        for(i = 0; i < dados.length(); i++)
        {
            if(dados.charAt(i) == '\r')
                retornoDados[i] = '\n';
            else
                retornoDados[i] = dados.charAt(i);
        }

        return new String(retornoDados);
    }

    @Override
    public String StatusEPL(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "StatusEPL", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "StatusEPL", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            return Integer.toString(process(result));
        }

        if (Conexao.getTipo() == 10)
            return Integer.toString(-403);

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return new String(signNum(abrir));

        int i, ler;

        // Unlike Status, this query has no STX prefix and is ended by PPLA.LF instead of CR.
        con.Escrever((new String(PPLA.STATUS_EPL) + new String(PPLA.LF)).getBytes());
        ler = LeImpressora();

        int fechar = FechaConexao();

        if(fechar != 0)
            return new String(signNum(fechar));

        if(ler != 0)
            return new String(signNum(ler));

        final String dados = new String(rRet);
        final char retornoDados[] = new char[dados.length()];

        for(i = 0; i < dados.length(); i++)
        {
            if(dados.charAt(i) == '\r')
                retornoDados[i] = '\n';
            else
                retornoDados[i] = dados.charAt(i);
        }

        return new String(retornoDados);
    }

    @Override
    public int Feed(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "Feed", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "Feed", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // Sends the feed command with two CRs; nothing is read back.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.FEED) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int Teste(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "Teste", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "Teste", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // Same pattern as Feed, with the TESTE command.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.TESTE) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public String MemoryStatus(int tipo, String modelo, String conexao, int param, int tipoDados)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "MemoryStatus", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(tipoDados)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "MemoryStatus", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(tipoDados)).getBytes(serviceCharset));

            return Integer.toString(process(result));
        }

        if (Conexao.getTipo() == 10)
            return Integer.toString(-403);

        int i, ler;
        char[] tipoDadosCH = new char[1];

        // tipoDados is checked before opening: 0, 1 and 2 map to 'F', 'G' and 'L', and anything
        // else returns "-198" without a connection.
        if(tipoDados < 0 || tipoDados > 2)
            return new String(signNum(-198));

        switch(tipoDados)
        {
            case 0:
                tipoDadosCH[0] = 'F';
                break;

            case 1:
                tipoDadosCH[0] = 'G';
                break;

            case 2:
                tipoDadosCH[0] = 'L';
                break;
        }

        byte[] TIPOS_DADOS_VALUE = new String(tipoDadosCH).getBytes();
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return new String(signNum(abrir));

        // The selector letter follows MEMORY_STATUS and two CRs end the command; the reply is read
        // and converted as in Status.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.MEMORY_STATUS) + new String(TIPOS_DADOS_VALUE) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        ler = LeImpressora();

        int fechar = FechaConexao();

        if(fechar != 0)
            return new String(signNum(fechar));

        if(ler != 0)
            return new String(signNum(ler));

        final String dados = new String(rRet);
        final char retornoDados[] = new char[dados.length()];

        for(i = 0; i < dados.length(); i++)
        {
            if(dados.charAt(i) == '\r')
                retornoDados[i] = '\n';
            else
                retornoDados[i] = dados.charAt(i);
        }

        return new String(retornoDados);
    }

    //Limpar Memoria e Modulos
    @Override
    public int LimpaMemoria(int tipo, String modelo, String conexao, int param)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "LimpaMemoria", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "LimpaMemoria", Integer.toString(tipo), modelo, conexao, Integer.toString(param)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // Sends LIMPA_MEMORIA with two CRs; no reply is read.
        con.Escrever((new String(PPLA.STX) + new String(PPLA.LIMPA_MEMORIA) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int LimpaModulo(int tipo, String modelo, String conexao, int param, int modulo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "LimpaModulo", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(modulo)).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "LimpaModulo", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(modulo)).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        char[] moduloCH = new char[1];

        // Module 0 is sent as 'A' and 1 as 'B'; other values return -199 before opening.
        if(modulo < 0 || modulo > 1)
            return -199;

        switch(modulo)
        {
            case 0:
                moduloCH[0] = 'A';
                break;

            case 1:
                moduloCH[0] = 'B';
                break;
        }

        byte[] MODULO_VALUE = new String(moduloCH).getBytes();
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        con.Escrever((new String(PPLA.STX) + new String(PPLA.LIMPA_MODULO) + new String(MODULO_VALUE) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    //Imagens
    @Override
    public int EnviaImagem(int tipo, String modelo, String conexao, int param, int modulo, int formato, String nome, String arquivo)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "EnviaImagem", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(modulo), Integer.toString(formato), nome, arquivo).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "EnviaImagem", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(modulo), Integer.toString(formato), nome, arquivo).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int i;
        char[] moduloCH = new char[1];

        // The module index maps to 'A' or 'B' exactly as in LimpaModulo, but with its own error
        // code, -200.
        if(modulo < 0 || modulo > 1)
            return -200;

        switch(modulo)
        {
            case 0:
                moduloCH[0] = 'A';
                break;

            case 1:
                moduloCH[0] = 'B';
                break;
        }

        byte[] MODULO_VALUE = new String(moduloCH).getBytes();
        char[] formatoCH = new char[1];

        if(formato < 0 || formato > 6)
            return -201;

        // Format index 0..6 maps to 'B', 'b', 'I', 'i', 'P', 'p' and 'F'.
        switch(formato)
        {
            case 0:
                formatoCH[0] = 'B';
                break;

            case 1:
                formatoCH[0] = 'b';
                break;

            case 2:
                formatoCH[0] = 'I';
                break;

            case 3:
                formatoCH[0] = 'i';
                break;

            case 4:
                formatoCH[0] = 'P';
                break;

            case 5:
                formatoCH[0] = 'p';
                break;

            case 6:
                formatoCH[0] = 'F';
                break;
        }

        byte[] FORMATO_VALUE = new String(formatoCH).getBytes();
        // The name follows the same 1..16 letters-and-digits rule as GerarImagem, with its own
        // codes -202 and -203.
        if(nome.length() < 1 || nome.length() > 16)
            return -202;

        for(i = 0; i < nome.length(); i++)
            if( (nome.charAt(i) < '0' || nome.charAt(i) > '9') && (nome.charAt(i) < 'A' || nome.charAt(i) > 'Z') && (nome.charAt(i) < 'a' || nome.charAt(i) > 'z') )
                return -203;

        byte[] NOME_VALUE = nome.getBytes();
        // arquivo is a path relative to external storage. The whole file is read into memory
        // before connecting, so a missing or unreadable file returns -204 without opening a
        // connection.
        File file = new File(Environment.getExternalStorageDirectory(), arquivo);
        byte[] ARQUIVO = new byte[(int) file.length()];
        // The file is resolved under external storage and sent byte for byte.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
        {
            in.readFully(ARQUIVO);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -204;
        }

        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        // The SOH DISABLE command goes out as a separate write before the upload itself.
        con.Escrever((new String(PPLA.SOH) + new String(PPLA.DISABLE) + new String(PPLA.CR)).getBytes());

        byte[] cabecalho = (new String(PPLA.STX) + new String(PPLA.ENVIA_IMAGEM) + new String(MODULO_VALUE) + new String(FORMATO_VALUE) + new String(NOME_VALUE) + new String(PPLA.CR) + new String(PPLA.LF)).getBytes();
        byte[] fim = (new String(PPLA.CR) + new String(PPLA.CR)).getBytes();
        // Header, raw file bytes and trailer are joined into one array and written with a single
        // Escrever. The file content never passes through a String, so binary data reaches the
        // printer unchanged.
        con.Escrever(ByteBuffer.allocate(cabecalho.length + ARQUIVO.length + fim.length).put(cabecalho).put(ARQUIVO).put(fim).array());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    @Override
    public int ExcluiImagem(int tipo, String modelo, String conexao, int param, int modulo, String nome)
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "ExcluiImagem", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(modulo), nome).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "ExcluiImagem", Integer.toString(tipo), modelo, conexao, Integer.toString(param), Integer.toString(modulo), nome).getBytes(serviceCharset));

            return process(result);
        }

        if (Conexao.getTipo() == 10)
            return -403;

        int i;
        char[] moduloCH = new char[1];

        if(modulo < 0 || modulo > 1)
            return -205;

        switch(modulo)
        {
            case 0:
                moduloCH[0] = 'A';
                break;

            case 1:
                moduloCH[0] = 'B';
                break;
        }

        byte[] MODULO_VALUE = new String(moduloCH).getBytes();
        // Deletion always sends format "G", whatever format letter was used when the image was
        // sent.
        byte[] FORMATO_VALUE = "G".getBytes();

        if(nome.length() < 1 || nome.length() > 16)
            return -206;

        for(i = 0; i < nome.length(); i++)
            if( (nome.charAt(i) < '0' || nome.charAt(i) > '9') && (nome.charAt(i) < 'A' || nome.charAt(i) > 'Z') && (nome.charAt(i) < 'a' || nome.charAt(i) > 'z') )
                return -207;

        byte[] NOME_VALUE = nome.getBytes();
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
            return abrir;

        con.Escrever((new String(PPLA.STX) + new String(PPLA.EXCLUI_IMAGEM) + new String(MODULO_VALUE) + new String(FORMATO_VALUE) + new String(NOME_VALUE) + new String(PPLA.CR) + new String(PPLA.CR)).getBytes());
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        return 0;
    }

    //Versao Atual
    @Override
    public String GetVersaoDLL()
    {
        if (ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "GetVersaoDLL").getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "GetVersaoDLL").getBytes(serviceCharset));

            return Integer.toString(process(result));
        }

        if (Conexao.getTipo() == 10)
            return Integer.toString(-403);

        // The version is a constant and needs no connection; only the forwarding and type-10
        // checks come first.
        return VERSION;
    }

    //Escrita e leitura direta na impressora
    @Override
    public int[] DirectIO(int tipo, String modelo, String conexao, int param, byte[] writeData, int writeNum, byte[] readData, int readNum, boolean skipOpenClose)
    {
        int ler;
        // Three results are returned: [0] the status code, [1] the count Escrever reported, [2]
        // the number of bytes copied into readData.
        int[] retorno = new int[3];

        // DirectIO is never forwarded; with the service open, or with Conexao at type 10, it
        // returns -407 with zero counts.
        if(ServicoE1.isAberto())
        {
            retorno[0] = -407;
            retorno[1] = 0;
            retorno[2] = 0;

            return retorno;
        }

        if (Conexao.getTipo() == 10)
        {
            retorno[0] = -407;
            retorno[1] = 0;
            retorno[2] = 0;

            return retorno;
        }

        // Null buffers become empty arrays and negative counts become 0, so the calls below need
        // no null checks.
        if(writeData == null) writeData = new byte[]{};
        if(writeNum < 0) writeNum = 0;

        if(readData == null) readData = new byte[]{};
        if(readNum < 0) readNum = 0;

        // With skipOpenClose true, tipo, modelo, conexao and param are ignored and the caller's
        // open connection is used. DespejarArquivo relies on this to send many lines over one
        // connection.
        if(!skipOpenClose)
        {
            int abrir = AbreConexao(tipo, modelo, conexao, param);

            if (abrir != 0)
            {
                retorno[0] = abrir;
                retorno[1] = 0;
                retorno[2] = 0;

                return retorno;
            }
        }

        // Arrays.copyOf truncates writeData to writeNum bytes or pads it with zero bytes; 3 bytes
        // with writeNum 5 sends the 3 bytes plus two zeros.
        int qtdEscrito = con.Escrever(Arrays.copyOf(writeData, writeNum));
        ler = -9999;
        int i;

        // readNum only decides whether a read happens. The number of bytes copied is bounded by
        // readData.length and the reply length, not by readNum.
        if(readNum > 0) ler = LeImpressora();

        if(!skipOpenClose)
        {
            int fechar = FechaConexao();

            if(fechar != 0)
            {
                retorno[0] = fechar;
                retorno[1] = qtdEscrito;
                // On a close failure, [2] is min(rRet.length, readData.length) when the read
                // succeeded and 0 otherwise.
                retorno[2] = (ler == 0)?(rRet.length > readData.length)?readData.length:rRet.length:0;

                return retorno;
            }
        }

        if(ler == 0)
        {
            // readData is zeroed first and then filled with the reply, with CR turned into LF. The
            // loop index ends at the copied count, which becomes [2].
            Arrays.fill(readData, (byte) 0);
            for(i = 0; i < rRet.length && i < readData.length; i++)
                if(rRet[i] == 0x0D)
                    readData[i] = 0x0A;
                else
                    readData[i] = rRet[i];

            retorno[0] = 0;
            retorno[1] = qtdEscrito;
            retorno[2] = i;

            return retorno;
        }

        // When no read was requested, ler keeps -9999 but the status is 0; when a read was
        // requested and failed, its code is returned.
        retorno[0] = (readNum > 0)? ler : 0;
        retorno[1] = qtdEscrito;
        retorno[2] = 0;

        return retorno;
    }

    @Override
    public int DespejarArquivo(int tipo, String modelo, String conexao, int param, String caminho)
    {
        if(ServicoE1.isAberto())
        {
            if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_JSON)
                result = con.Escrever(ServicoE1.getJSON("Etiqueta", "DespejarArquivo", Integer.toString(tipo), modelo, conexao, Integer.toString(param), caminho).getBytes(serviceCharset));

            else if (ServicoE1.GetTipoComando() == ServicoE1.COMANDO_DELIMITADO)
                result = con.Escrever(ServicoE1.getDelimitado("Etiqueta", "DespejarArquivo", Integer.toString(tipo), modelo, conexao, Integer.toString(param), caminho).getBytes(serviceCharset));

            return process(result);
        }

        if(Conexao.getTipo() == 10)
            return -403;

        BufferedReader br;
        File file = new File(Environment.getExternalStorageDirectory(), caminho);
        String line;
        int[] ret;

        int qtdEscrever = 0;
        int qtdEscrito = 0;

        // caminho is relative to external storage; a missing path or a directory returns -9999
        // before a connection is opened.
        if(!file.isFile()) return -9999;

        try
        {
            br = new BufferedReader(new FileReader(file));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return -9999;
        }

        // One connection is opened for the whole file. On failure the reader is closed before
        // returning the open code.
        int abrir = AbreConexao(tipo, modelo, conexao, param);

        if(abrir != 0)
        {
            try
            {
                br.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            return abrir;
        }

        try
        {
            // Every line sent ends with exactly one CR, whatever line endings the file used; a
            // line "A" is sent as "A\r".
            while((line = br.readLine()) != null)
            {
                line = line.replaceAll("\r", "");
                line = line.replaceAll("\n", "");
                line = line.concat("\r");

                qtdEscrever += line.length();
                // skipOpenClose is true, so DirectIO writes on the connection opened above and its
                // first four arguments are not used. Only the written count in ret[1] is
                // accumulated.
                ret = DirectIO(0, "", "", 0, line.getBytes(), line.length(), null, 0, true);
                qtdEscrito += ret[1];
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A read error sets the written total to -1, which can never equal the non-negative
            // expected total, so the method ends with -44 unless closing fails first.
            qtdEscrito = -1;
        }

        try
        {
            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // The connection is closed even after a read error. A close failure is reported ahead of a
        // count mismatch.
        int fechar = FechaConexao();

        if(fechar != 0)
            return fechar;

        // -44 reports that the counts Escrever gave back do not add up to the characters meant to
        // be sent.
        if(qtdEscrito != qtdEscrever)
            return -44;

        return 0;
    }

    /**
     * Completes a forwarded call. A positive write result leads to reading the service reply with
     * con.Ler and storing its return code; a zero or negative write result is stored as is. Every
     * path returns -406, so callers learn the outcome only through getServiceResult.
     */
    private int process(int result)
    {
        // A write of one or more bytes is taken as success and the reply is read; otherwise no
        // read is attempted.
        if (result > 0)
            setServiceResult(con.Ler(null));

        else
            setServiceResult(result);

        // -406 is the fixed marker every forwarding method returns, or returns as text in the
        // String methods.
        return -406;
    }

    /**
     * Returns the outcome of the most recent forwarded call, or -9999 if nothing has been
     * forwarded yet. It is not reset between calls.
     */
    public int getServiceResult()
    {
        return serviceResult;
    }

    /**
     * Only process writes this field, once per forwarded call.
     */
    private void setServiceResult(int serviceResult)
    {
        this.serviceResult = serviceResult;
    }
}
